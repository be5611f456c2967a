/*
 * Binds the fragment_recharge layout to typed fields: six amount buttons, a recharge button, an
 * amount input, a back icon, a toolbar and two text views. Callers obtain an instance from an
 * inflate overload, which creates the tree, or from bind on an existing view. bind walks the ids
 * in a fixed order and throws at the first one missing. Only when every lookup succeeds does it
 * call the private constructor, whose fields then never change.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAmount100;

  @NonNull
  public final Button btnAmount1000;

  @NonNull
  public final Button btnAmount2000;

  @NonNull
  public final Button btnAmount500;

  @NonNull
  public final Button btnAmount5000;

  @NonNull
  public final Button btnAmountCustom;

  /**
   * Despite its name, this field is typed as AppCompatTextView, not Button, because bind looks it
   * up under that type.
   */
  @NonNull
  public final AppCompatTextView btnCnyRecharge;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final EditText etRechargeAmount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBalanceValue;

  @NonNull
  public final TextView tvRechargeRecords;

  /**
   * This constructor only assigns fields; bind is its single caller and guarantees none of the
   * arguments is null.
   */
  private FragmentRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAmount100,
      @NonNull Button btnAmount1000, @NonNull Button btnAmount2000, @NonNull Button btnAmount500,
      @NonNull Button btnAmount5000, @NonNull Button btnAmountCustom,
      @NonNull AppCompatTextView btnCnyRecharge, @NonNull Button btnRecharge,
      @NonNull EditText etRechargeAmount, @NonNull ImageView ivBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvBalanceValue, @NonNull TextView tvRechargeRecords) {
    this.rootView = rootView;
    this.btnAmount100 = btnAmount100;
    this.btnAmount1000 = btnAmount1000;
    this.btnAmount2000 = btnAmount2000;
    this.btnAmount500 = btnAmount500;
    this.btnAmount5000 = btnAmount5000;
    this.btnAmountCustom = btnAmountCustom;
    this.btnCnyRecharge = btnCnyRecharge;
    this.btnRecharge = btnRecharge;
    this.etRechargeAmount = etRechargeAmount;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvBalanceValue = tvBalanceValue;
    this.tvRechargeRecords = tvRechargeRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the view bind was called with, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root that bind
    // expects. If attachToParent is true, it is added to parent afterwards, which then must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Lookups run top to bottom, and the first null breaks out of this block with id still set to
    // the id that failed. Falling past the closing brace therefore always means a view was
    // missing.
    missingId: {
      id = R.id.btn_amount_100;
      Button btnAmount100 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount100 == null) {
        break missingId;
      }

      id = R.id.btn_amount_1000;
      Button btnAmount1000 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount1000 == null) {
        break missingId;
      }

      id = R.id.btn_amount_2000;
      Button btnAmount2000 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount2000 == null) {
        break missingId;
      }

      // The amount buttons are checked in the order 100, 1000, 2000, 500, 5000. If both
      // btn_amount_2000 and btn_amount_500 are absent, the break happens at 2000, and 500 is never
      // reported.
      id = R.id.btn_amount_500;
      Button btnAmount500 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount500 == null) {
        break missingId;
      }

      id = R.id.btn_amount_5000;
      Button btnAmount5000 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount5000 == null) {
        break missingId;
      }

      id = R.id.btn_amount_custom;
      Button btnAmountCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnAmountCustom == null) {
        break missingId;
      }

      id = R.id.btn_cny_recharge;
      // findChildViewById searches below rootView only, so an id on the root view itself would
      // count as missing.
      AppCompatTextView btnCnyRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCnyRecharge == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      Button btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.et_recharge_amount;
      EditText etRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRechargeAmount == null) {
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

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_recharge_records;
      TextView tvRechargeRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeRecords == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top view has
      // another type.
      return new FragmentRechargeBinding((ConstraintLayout) rootView, btnAmount100, btnAmount1000,
          btnAmount2000, btnAmount500, btnAmount5000, btnAmountCustom, btnCnyRecharge, btnRecharge,
          etRechargeAmount, ivBack, toolbar, tvBalanceValue, tvRechargeRecords);
    }
    // The resource name is of the form package:type/entry. For example, a missing
    // tv_recharge_records yields a message ending in id/tv_recharge_records. The exception type is
    // NullPointerException, so a layout mismatch surfaces as that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
