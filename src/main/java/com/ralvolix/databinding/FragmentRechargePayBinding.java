/*
 * Exposes the seven required views of the fragment_recharge_pay layout as final fields: one
 * button, two images, a toolbar and three text views. inflate builds the tree and delegates to
 * bind. bind looks up each id beneath the root in a fixed order. A complete set goes to the
 * private constructor, and the first missing id ends the call with an exception naming it.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentRechargePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopyAddress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvPayDeadline;

  @NonNull
  public final TextView tvReceiveAddress;

  /**
   * The arguments are stored unchecked; they are non-null because bind only reaches this call
   * after every lookup returned a view.
   */
  private FragmentRechargePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyAddress, @NonNull ImageView ivBack, @NonNull ImageView ivQrCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvPayAmount, @NonNull TextView tvPayDeadline,
      @NonNull TextView tvReceiveAddress) {
    this.rootView = rootView;
    this.btnCopyAddress = btnCopyAddress;
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.toolbar = toolbar;
    this.tvPayAmount = tvPayAmount;
    this.tvPayDeadline = tvPayDeadline;
    this.tvReceiveAddress = tvReceiveAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own top view, which bind
    // needs to search. When attachToParent is true, the view is attached afterwards, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recharge_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargePayBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Every lookup first stores its id, so a break out of this labeled block leaves id pointing at
    // the view that could not be found.
    missingId: {
      id = R.id.btn_copy_address;
      Button btnCopyAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAddress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // ivBack and toolbar use ids that other layouts also use. The search is limited to this
      // root, so only this layout's views can match.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount;
      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tv_pay_deadline;
      TextView tvPayDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDeadline == null) {
        break missingId;
      }

      id = R.id.tv_receive_address;
      TextView tvReceiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAddress == null) {
        break missingId;
      }

      // A top view that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentRechargePayBinding((ConstraintLayout) rootView, btnCopyAddress, ivBack,
          ivQrCode, toolbar, tvPayAmount, tvPayDeadline, tvReceiveAddress);
    }
    // With btn_copy_address, iv_back and iv_qr_code present but toolbar absent, id holds
    // R.id.toolbar, and the thrown message ends in id/toolbar. The remaining three text views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
