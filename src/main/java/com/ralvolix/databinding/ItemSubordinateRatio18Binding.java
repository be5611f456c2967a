/*
 * Wraps an item_subordinate_ratio_1_8 row, giving callers its EditText and limit TextView without
 * id lookups. Both inflate overloads delegate to bind. bind resolves the EditText first, then the
 * limit view, and builds the holder only when both exist. Otherwise it throws a
 * NullPointerException naming the missing one.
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

/** ViewBinding for the item_subordinate_ratio_1_8 layout. */
public final class ItemSubordinateRatio18Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatio18;

  @NonNull
  public final TextView tvRatio18Limit;

  private ItemSubordinateRatio18Binding(@NonNull LinearLayout rootView, @NonNull EditText etRatio18,
      @NonNull TextView tvRatio18Limit) {
    this.rootView = rootView;
    this.etRatio18 = etRatio18;
    this.tvRatio18Limit = tvRatio18Limit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatio18Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attaching, so the row starts detached
    // with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatio18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the row root. The optional
    // attach happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_1_8, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatio18Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ratio_1_8;
      EditText etRatio18 = ViewBindings.findChildViewById(rootView, id);
      if (etRatio18 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_1_8_limit;
      TextView tvRatio18Limit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio18Limit == null) {
        break missingId;
      }

      return new ItemSubordinateRatio18Binding((LinearLayout) rootView, etRatio18, tvRatio18Limit);
    }
    // Example: a row with et_ratio_1_8 but no tv_ratio_1_8_limit reaches here with id set to
    // R.id.tv_ratio_1_8_limit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
