/*
 * Wraps the item_subordinate_ratio_fishing layout in typed references: its LinearLayout root, the
 * et_ratio_fishing EditText and the tv_ratio_fishing_limit TextView. Both inflate overloads end in
 * bind, so a binding exists only after every required child has been found.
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

public final class ItemSubordinateRatioFishingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatioFishing;

  @NonNull
  public final TextView tvRatioFishingLimit;

  private ItemSubordinateRatioFishingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRatioFishing, @NonNull TextView tvRatioFishingLimit) {
    this.rootView = rootView;
    this.etRatioFishing = etRatioFishing;
    this.tvRatioFishingLimit = tvRatioFishingLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatioFishingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatioFishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent, while
    // parent still supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_fishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatioFishingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, which skips the
    // constructor.
    missingId: {
      id = R.id.et_ratio_fishing;
      EditText etRatioFishing = ViewBindings.findChildViewById(rootView, id);
      if (etRatioFishing == null) {
        break missingId;
      }

      id = R.id.tv_ratio_fishing_limit;
      TextView tvRatioFishingLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioFishingLimit == null) {
        break missingId;
      }

      return new ItemSubordinateRatioFishingBinding((LinearLayout) rootView, etRatioFishing,
          tvRatioFishingLimit);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so a missing
    // tv_ratio_fishing_limit is reported by that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
