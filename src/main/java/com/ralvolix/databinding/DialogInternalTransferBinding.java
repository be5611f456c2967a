/*
 * Holds typed references to the views of the dialog_internal_transfer layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up nine required child views by ID
 * in a fixed order: three TextViews, one LinearLayout, two EditTexts, two ImageViews and one more
 * TextView. Only after all of them are found does bind call the private constructor, so no field
 * of a returned binding is null. Callers read the final public fields directly and get the layout
 * through getRoot.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogInternalTransferBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnTransferAll;

  /**
   * Typed as LinearLayout, unlike the other btn fields. If the layout gives this ID a different
   * view type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnVenueTransfer;

  @NonNull
  public final EditText etRecipientUsername;

  @NonNull
  public final EditText etTransferAmount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTransferIcon;

  @NonNull
  public final TextView tvAvailableBalance;

  /**
   * Private so that only bind, after all nine lookups succeed, can build an instance.
   */
  private DialogInternalTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnTransferAll,
      @NonNull LinearLayout btnVenueTransfer, @NonNull EditText etRecipientUsername,
      @NonNull EditText etTransferAmount, @NonNull ImageView ivClose,
      @NonNull ImageView ivTransferIcon, @NonNull TextView tvAvailableBalance) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTransferAll = btnTransferAll;
    this.btnVenueTransfer = btnVenueTransfer;
    this.etRecipientUsername = etRecipientUsername;
    this.etTransferAmount = etTransferAmount;
    this.ivClose = ivClose;
    this.ivTransferIcon = ivTransferIcon;
    this.tvAvailableBalance = tvAvailableBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternalTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container, and nothing
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternalTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself. The optional
    // attach is done by hand below, so bind receives the dialog's own root in both cases.
    View root = inflater.inflate(R.layout.dialog_internal_transfer, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternalTransferBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the shared error path with id still set to the ID just tried. For
    // example, if btn_cancel is found but btn_confirm is missing, the exception names btn_confirm
    // and the remaining seven lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_transfer_all;
      TextView btnTransferAll = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferAll == null) {
        break missingId;
      }

      id = R.id.btn_venue_transfer;
      LinearLayout btnVenueTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnVenueTransfer == null) {
        break missingId;
      }

      id = R.id.et_recipient_username;
      EditText etRecipientUsername = ViewBindings.findChildViewById(rootView, id);
      if (etRecipientUsername == null) {
        break missingId;
      }

      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      // The iv_close ID name also appears in other dialog layouts. The lookup searches only under
      // this rootView, so it finds this dialog's view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_transfer_icon;
      ImageView ivTransferIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferIcon == null) {
        break missingId;
      }

      id = R.id.tv_available_balance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      // All nine views are non-null here; the cast throws ClassCastException if the inflated root
      // is not a LinearLayout.
      return new DialogInternalTransferBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnTransferAll, btnVenueTransfer, etRecipientUsername, etTransferAmount, ivClose,
          ivTransferIcon, tvAvailableBalance);
    }
    // Resolves the numeric ID to its package:type/name resource name so the message says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
