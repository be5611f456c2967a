/*
 * Binds the fragment_recharge_records layout to typed fields for its back icon, order list
 * container, toolbar and two text views. Both inflate overloads create the tree and pass its top
 * view to bind. bind finds each view under the root and builds the binding only when all five
 * exist. Otherwise it throws, naming the first id it could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentRechargeRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutOrderList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOrderEmpty;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Only bind calls this constructor, and it passes views that are already known to be non-null.
   */
  private FragmentRechargeRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout layoutOrderList, @NonNull Toolbar toolbar,
      @NonNull TextView tvOrderEmpty, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutOrderList = layoutOrderList;
    this.toolbar = toolbar;
    this.tvOrderEmpty = tvOrderEmpty;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is this layout's top view, not parent. A
    // true attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_recharge_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeRecordsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Each step sets id before searching, so on any break id still names the missing view, and the
    // code after the block reports it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_order_list;
      LinearLayout layoutOrderList = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_order_empty;
      TextView tvOrderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEmpty == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // If the top view is not a ConstraintLayout, this cast throws ClassCastException.
      return new FragmentRechargeRecordsBinding((ConstraintLayout) rootView, ivBack,
          layoutOrderList, toolbar, tvOrderEmpty, tvRefresh);
    }
    // If layout_order_list is absent, the check after iv_back breaks out with id set to
    // R.id.layout_order_list. The message then ends in id/layout_order_list, and the last three
    // views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
