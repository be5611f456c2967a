/*
 * Exposes the EditText and limit TextView of an item_subordinate_ratio_1_88 row as final fields.
 * The inflate overloads inflate the row and call bind, which finds both children and returns the
 * holder, or throws a NullPointerException naming the first one missing. bind also accepts a row
 * inflated elsewhere.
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

/** ViewBinding for the item_subordinate_ratio_1_88 layout. */
public final class ItemSubordinateRatio188Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatio188;

  @NonNull
  public final TextView tvRatio188Limit;

  private ItemSubordinateRatio188Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etRatio188, @NonNull TextView tvRatio188Limit) {
    this.rootView = rootView;
    this.etRatio188 = etRatio188;
    this.tvRatio188Limit = tvRatio188Limit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatio188Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatio188Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached at inflation so bind gets the row, not the parent. With attachToParent true,
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_1_88, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatio188Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ratio_1_88;
      EditText etRatio188 = ViewBindings.findChildViewById(rootView, id);
      if (etRatio188 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_1_88_limit;
      TextView tvRatio188Limit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio188Limit == null) {
        break missingId;
      }

      return new ItemSubordinateRatio188Binding((LinearLayout) rootView, etRatio188,
          tvRatio188Limit);
    }
    // id holds R.id.et_ratio_1_88 if the EditText was missing, or R.id.tv_ratio_1_88_limit if only
    // the limit view was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
