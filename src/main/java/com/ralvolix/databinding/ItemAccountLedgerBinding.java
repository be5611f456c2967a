/*
 * Binds one account-ledger item: a MaterialCardView root holding five text views for amount,
 * balance, detail, reason and time. Both inflate methods inflate the item layout and pass the
 * result to bind, which finds each text view under the card and returns only when all five exist.
 * Passing a parent with attachToParent false gives the card layout params from that parent while
 * leaving attachment to the caller.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class ItemAccountLedgerBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as MaterialCardView, so callers can use card
   * methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvLedgerAmount;

  @NonNull
  public final TextView tvLedgerBalance;

  @NonNull
  public final TextView tvLedgerDetail;

  @NonNull
  public final TextView tvLedgerReason;

  @NonNull
  public final TextView tvLedgerTime;

  /**
   * Private; instances come only from bind once all five views are found.
   */
  private ItemAccountLedgerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvLedgerAmount, @NonNull TextView tvLedgerBalance,
      @NonNull TextView tvLedgerDetail, @NonNull TextView tvLedgerReason,
      @NonNull TextView tvLedgerTime) {
    this.rootView = rootView;
    this.tvLedgerAmount = tvLedgerAmount;
    this.tvLedgerBalance = tvLedgerBalance;
    this.tvLedgerDetail = tvLedgerDetail;
    this.tvLedgerReason = tvLedgerReason;
    this.tvLedgerTime = tvLedgerTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here, and attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_account_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountLedgerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.tv_ledger_amount;
      TextView tvLedgerAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerAmount == null) {
        break missingId;
      }

      id = R.id.tv_ledger_balance;
      TextView tvLedgerBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerBalance == null) {
        break missingId;
      }

      id = R.id.tv_ledger_detail;
      TextView tvLedgerDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerDetail == null) {
        break missingId;
      }

      id = R.id.tv_ledger_reason;
      TextView tvLedgerReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerReason == null) {
        break missingId;
      }

      id = R.id.tv_ledger_time;
      TextView tvLedgerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerTime == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemAccountLedgerBinding((MaterialCardView) rootView, tvLedgerAmount,
          tvLedgerBalance, tvLedgerDetail, tvLedgerReason, tvLedgerTime);
    }
    // Converts the numeric ID left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
