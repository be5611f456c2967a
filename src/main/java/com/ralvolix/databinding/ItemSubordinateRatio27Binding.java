/*
 * Wraps the item_subordinate_ratio_2_7 layout in typed references: its LinearLayout root, the
 * et_ratio_2_7 EditText and the tv_ratio_2_7_limit TextView. Both inflate overloads end in bind,
 * so a binding exists only after every required child has been found.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemSubordinateRatio27Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatio27;

  @NonNull
  public final TextView tvRatio27Limit;

  private ItemSubordinateRatio27Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etRatio27, @NonNull TextView tvRatio27Limit) {
    this.rootView = rootView;
    this.etRatio27 = etRatio27;
    this.tvRatio27Limit = tvRatio27Limit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatio27Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatio27Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent, while
    // parent still supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_2_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatio27Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, which skips the
    // constructor.
    missingId: {
      id = R.id.et_ratio_2_7;
      EditText etRatio27 = ViewBindings.findChildViewById(rootView, id);
      if (etRatio27 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_2_7_limit;
      TextView tvRatio27Limit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio27Limit == null) {
        break missingId;
      }

      return new ItemSubordinateRatio27Binding((LinearLayout) rootView, etRatio27,
          tvRatio27Limit);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the message
    // names the missing child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
