/*
 * Wraps the item_subordinate_ratio_electronic layout in typed references: its LinearLayout root,
 * the et_ratio_electronic EditText and the tv_ratio_electronic_limit TextView. Both inflate
 * overloads end in bind, so a binding exists only after every required child has been found.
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

public final class ItemSubordinateRatioElectronicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRatioElectronic;

  @NonNull
  public final TextView tvRatioElectronicLimit;

  private ItemSubordinateRatioElectronicBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRatioElectronic, @NonNull TextView tvRatioElectronicLimit) {
    this.rootView = rootView;
    this.etRatioElectronic = etRatioElectronic;
    this.tvRatioElectronicLimit = tvRatioElectronicLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubordinateRatioElectronicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubordinateRatioElectronicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent, while
    // parent still supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.item_subordinate_ratio_electronic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubordinateRatioElectronicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, which skips the
    // constructor.
    missingId: {
      id = R.id.et_ratio_electronic;
      EditText etRatioElectronic = ViewBindings.findChildViewById(rootView, id);
      if (etRatioElectronic == null) {
        break missingId;
      }

      id = R.id.tv_ratio_electronic_limit;
      TextView tvRatioElectronicLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioElectronicLimit == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ItemSubordinateRatioElectronicBinding((LinearLayout) rootView,
          etRatioElectronic, tvRatioElectronicLimit);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the message
    // names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
