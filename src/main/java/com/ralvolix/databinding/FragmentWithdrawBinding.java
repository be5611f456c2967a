/*
 * Binds the withdraw screen layout to typed view references, so callers reach its buttons, amount
 * field, wallet-address card, toolbar and text views without looking them up by ID. Both inflate
 * methods inflate the layout and end in bind, and a caller holding an already inflated root can
 * call bind directly. bind looks up every required child, builds the instance through the private
 * constructor, and throws on the first one absent, so a returned binding has every public field
 * set. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class FragmentWithdrawBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCnyWithdraw;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final MaterialCardView cardSelectWalletAddress;

  @NonNull
  public final EditText etWithdrawAmount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyWalletAddresses;

  @NonNull
  public final TextView tvEstimatedUsdt;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvManageAddresses;

  @NonNull
  public final TextView tvSelectedWalletAddress;

  @NonNull
  public final TextView tvSelectedWalletAddressHint;

  @NonNull
  public final TextView tvWithdrawableBalance;

  /**
   * Private so that instances come only from bind, after each view has been found; the constructor
   * itself checks nothing.
   */
  private FragmentWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCnyWithdraw,
      @NonNull Button btnWithdraw, @NonNull MaterialCardView cardSelectWalletAddress,
      @NonNull EditText etWithdrawAmount, @NonNull ImageView ivBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmptyWalletAddresses, @NonNull TextView tvEstimatedUsdt,
      @NonNull TextView tvExchangeRate, @NonNull TextView tvManageAddresses,
      @NonNull TextView tvSelectedWalletAddress, @NonNull TextView tvSelectedWalletAddressHint,
      @NonNull TextView tvWithdrawableBalance) {
    this.rootView = rootView;
    this.btnCnyWithdraw = btnCnyWithdraw;
    this.btnWithdraw = btnWithdraw;
    this.cardSelectWalletAddress = cardSelectWalletAddress;
    this.etWithdrawAmount = etWithdrawAmount;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvEmptyWalletAddresses = tvEmptyWalletAddresses;
    this.tvEstimatedUsdt = tvEstimatedUsdt;
    this.tvExchangeRate = tvExchangeRate;
    this.tvManageAddresses = tvManageAddresses;
    this.tvSelectedWalletAddress = tvSelectedWalletAddress;
    this.tvSelectedWalletAddressHint = tvSelectedWalletAddressHint;
    this.tvWithdrawableBalance = tvWithdrawableBalance;
  }

  /**
   * The public view fields are all found under this root by bind, so callers attach or return this
   * one view to show them all.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gets no parent to build layout params from, and the root is left
   * unattached for the caller to add.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from it, while attachment
   * happens only through addView below. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the thirteen views in a fixed order and stops at the first gap. For example, if both
   * tv_exchange_rate and tv_manage_addresses are missing, only tv_exchange_rate is named, because
   * the lookup for tv_manage_addresses is never reached.
   */
  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    // id is reassigned before every lookup, so at a break it holds exactly the ID that was not
    // found.
    missingId: {
      id = R.id.btn_cny_withdraw;
      Button btnCnyWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnCnyWithdraw == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.card_select_wallet_address;
      MaterialCardView cardSelectWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectWalletAddress == null) {
        break missingId;
      }

      id = R.id.et_withdraw_amount;
      EditText etWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_wallet_addresses;
      TextView tvEmptyWalletAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWalletAddresses == null) {
        break missingId;
      }

      id = R.id.tv_estimated_usdt;
      TextView tvEstimatedUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedUsdt == null) {
        break missingId;
      }

      id = R.id.tv_exchange_rate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tv_manage_addresses;
      TextView tvManageAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvManageAddresses == null) {
        break missingId;
      }

      id = R.id.tv_selected_wallet_address;
      TextView tvSelectedWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWalletAddress == null) {
        break missingId;
      }

      id = R.id.tv_selected_wallet_address_hint;
      TextView tvSelectedWalletAddressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWalletAddressHint == null) {
        break missingId;
      }

      id = R.id.tv_withdrawable_balance;
      TextView tvWithdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawableBalance == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentWithdrawBinding((ConstraintLayout) rootView, btnCnyWithdraw, btnWithdraw,
          cardSelectWalletAddress, etWithdrawAmount, ivBack, toolbar, tvEmptyWalletAddresses,
          tvEstimatedUsdt, tvExchangeRate, tvManageAddresses, tvSelectedWalletAddress,
          tvSelectedWalletAddressHint, tvWithdrawableBalance);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/btn_withdraw, so the message names the view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
