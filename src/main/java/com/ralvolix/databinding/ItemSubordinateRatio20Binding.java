/*
 * Gives typed access to the EditText and limit TextView in an item_subordinate_ratio_2_0 row. The
 * inflate overloads create the row and pass it to bind, which looks up both children in order.
 * bind returns a holder only when both are found, and otherwise throws a NullPointerException with
 * the first missing id's name.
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

/** ViewBinding for the item_subordinate_ratio_2_0 layout. */
public final class ItemSubordinateRatio20Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatio20;

  @NonNull
  public final TextView tvRatio20Limit;

  private ItemSubordinateRatio20Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etRatio20, @NonNull TextView tvRatio20Limit) {
    this.rootView = rootView;
    this.etRatio20 = etRatio20;
    this.tvRatio20Limit = tvRatio20Limit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatio20Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned row is detached and
    // has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatio20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflation, so bind works on the row rather than the
    // parent. A true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_2_0, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatio20Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ratio_2_0;
      EditText etRatio20 = ViewBindings.findChildViewById(rootView, id);
      if (etRatio20 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_2_0_limit;
      TextView tvRatio20Limit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio20Limit == null) {
        break missingId;
      }

      return new ItemSubordinateRatio20Binding((LinearLayout) rootView, etRatio20, tvRatio20Limit);
    }
    // Reached only through a break: id is R.id.et_ratio_2_0 when the EditText is absent, otherwise
    // R.id.tv_ratio_2_0_limit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
