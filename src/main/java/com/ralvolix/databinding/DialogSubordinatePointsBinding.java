/*
 * Binds the subordinate points dialog layout, a LinearLayout root that holds two text buttons, a
 * title, a subtitle and a container for ratio rows. Both inflate overloads lead into bind. bind
 * resolves each of the five children by id and either returns a fully populated binding or throws
 * for the first id it cannot find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogSubordinatePointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final TextView btnDialogConfirm;

  @NonNull
  public final LinearLayout layoutRatioRows;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Only bind calls this, after confirming that all five views exist, so no field is ever null.
   */
  private DialogSubordinatePointsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogCancel, @NonNull TextView btnDialogConfirm,
      @NonNull LinearLayout layoutRatioRows, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.layoutRatioRows = layoutRatioRows;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Returns the LinearLayout root, which is the view to hand to a dialog or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static DialogSubordinatePointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubordinatePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so its layout params are correct, but the inflater
    // never attaches it. Attaching happens only through addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_subordinate_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubordinatePointsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor call and leaves id set to the view
    // that was missing.
    missingId: {
      id = R.id.btn_dialog_cancel;
      // If a view with this id exists but is not a TextView, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      TextView btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_confirm;
      TextView btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.layout_ratio_rows;
      LinearLayout layoutRatioRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatioRows == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if bind was given a view of
      // another type.
      return new DialogSubordinatePointsBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogConfirm, layoutRatioRows, tvDialogSubtitle, tvDialogTitle);
    }
    // Converts the numeric id to its resource name, so the error names, for example,
    // ...:id/tv_dialog_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
