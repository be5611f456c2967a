/*
 * Holds a typed reference to the single required ImageView in the dialog_promotion_detail layout,
 * whose root is a ScrollView. Both inflate overloads end in bind, which finds that view, throws if
 * it is missing, and otherwise wraps it with the root.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPromotionDetail;

  private DialogPromotionDetailBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivPromotionDetail) {
    this.rootView = rootView;
    this.ivPromotionDetail = ivPromotionDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the ScrollView root. A true attachToParent
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.dialog_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromotionDetailBinding bind(@NonNull View rootView) {
    // With only one view to find, the check is inline instead of a labeled block. The exception
    // text uses the package:type/name form of the ID.
    int id = R.id.iv_promotion_detail;
    ImageView ivPromotionDetail = ViewBindings.findChildViewById(rootView, id);
    if (ivPromotionDetail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a ScrollView.
    return new DialogPromotionDetailBinding((ScrollView) rootView, ivPromotionDetail);
  }
}
