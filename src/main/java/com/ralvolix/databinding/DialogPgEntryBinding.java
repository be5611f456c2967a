/*
 * Holds typed references to the views of the dialog_pg_entry layout, whose root is a LinearLayout.
 * Both inflate overloads end in bind. bind searches for nine required views, one EditText and
 * eight TextViews, in a fixed order and builds the binding only when every one is found. Each
 * public field is final and set once, so callers can read them directly; getRoot returns the
 * layout root for showing in a dialog.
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

public final class DialogPgEntryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, relying on the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEnterGame;

  @NonNull
  public final TextView btnTransferAll;

  @NonNull
  public final TextView btnTransferEnter;

  /**
   * The only input field in this layout; all other public fields are TextViews.
   */
  @NonNull
  public final EditText etTransferAmount;

  @NonNull
  public final TextView tvDialogDesc;

  @NonNull
  public final TextView tvDialogGameBalance;

  @NonNull
  public final TextView tvDialogMainBalance;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private so that instances exist only after bind has found all nine views.
   */
  private DialogPgEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnEnterGame, @NonNull TextView btnTransferAll,
      @NonNull TextView btnTransferEnter, @NonNull EditText etTransferAmount,
      @NonNull TextView tvDialogDesc, @NonNull TextView tvDialogGameBalance,
      @NonNull TextView tvDialogMainBalance, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEnterGame = btnEnterGame;
    this.btnTransferAll = btnTransferAll;
    this.btnTransferEnter = btnTransferEnter;
    this.etTransferAmount = etTransferAmount;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogGameBalance = tvDialogGameBalance;
    this.tvDialogMainBalance = tvDialogMainBalance;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPgEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of the root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPgEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent.
    // That is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_pg_entry, parent, false);
    // A true flag with a null parent throws here, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPgEntryBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share this labeled block so that any missing view breaks to the one error path
    // below. id keeps the ID of the failed lookup. For example, if the first four views exist but
    // et_transfer_amount does not, id is R.id.et_transfer_amount and the four dialog TextViews
    // after it are not searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_enter_game;
      TextView btnEnterGame = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterGame == null) {
        break missingId;
      }

      id = R.id.btn_transfer_all;
      TextView btnTransferAll = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferAll == null) {
        break missingId;
      }

      id = R.id.btn_transfer_enter;
      TextView btnTransferEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferEnter == null) {
        break missingId;
      }

      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      // The tv_dialog_* lookups search only under rootView, so these IDs match this layout's views
      // even if other layouts use the same names.
      id = R.id.tv_dialog_desc;
      TextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_game_balance;
      TextView tvDialogGameBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGameBalance == null) {
        break missingId;
      }

      id = R.id.tv_dialog_main_balance;
      TextView tvDialogMainBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMainBalance == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogPgEntryBinding((LinearLayout) rootView, btnCancel, btnEnterGame,
          btnTransferAll, btnTransferEnter, etTransferAmount, tvDialogDesc, tvDialogGameBalance,
          tvDialogMainBalance, tvDialogTitle);
    }
    // getResourceName maps the failing numeric ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
