/*
 * Holds typed references to the views of the dialog_pg_transfer layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which searches for ten required views in a
 * fixed order: two TextViews, an EditText, an ImageView and six more TextViews. The first one not
 * found stops the search and raises an exception naming its ID. Only a complete set reaches the
 * private constructor, so the final public fields of a returned binding are never null; getRoot
 * gives the layout root to the caller.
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

public final class DialogPgTransferBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as LinearLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Ten public fields follow, one per required view. The constructor takes them in the same order
   * as bind looks them up.
   */
  @NonNull
  public final TextView btnTransferToCenter;

  @NonNull
  public final TextView btnTransferToPg;

  @NonNull
  public final EditText etTransferAmount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDialogGameBalanceLabel;

  @NonNull
  public final TextView tvDialogMainBalance;

  @NonNull
  public final TextView tvDialogPgBalance;

  @NonNull
  public final TextView tvDialogPlatform;

  @NonNull
  public final TextView tvDialogPlatformBalanceLabel;

  @NonNull
  public final TextView tvDialogSession;

  /**
   * Eleven parameters: the root first, then the ten views in lookup order. Keep this order in step
   * with the call at the end of bind when adding or removing a view.
   */
  private DialogPgTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTransferToCenter, @NonNull TextView btnTransferToPg,
      @NonNull EditText etTransferAmount, @NonNull ImageView ivClose,
      @NonNull TextView tvDialogGameBalanceLabel, @NonNull TextView tvDialogMainBalance,
      @NonNull TextView tvDialogPgBalance, @NonNull TextView tvDialogPlatform,
      @NonNull TextView tvDialogPlatformBalanceLabel, @NonNull TextView tvDialogSession) {
    this.rootView = rootView;
    this.btnTransferToCenter = btnTransferToCenter;
    this.btnTransferToPg = btnTransferToPg;
    this.etTransferAmount = etTransferAmount;
    this.ivClose = ivClose;
    this.tvDialogGameBalanceLabel = tvDialogGameBalanceLabel;
    this.tvDialogMainBalance = tvDialogMainBalance;
    this.tvDialogPgBalance = tvDialogPgBalance;
    this.tvDialogPlatform = tvDialogPlatform;
    this.tvDialogPlatformBalanceLabel = tvDialogPlatformBalanceLabel;
    this.tvDialogSession = tvDialogSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPgTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPgTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given. The
    // parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_pg_transfer, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPgTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if the first four views exist but tv_dialog_game_balance_label is
    // missing, the exception names that ID and the five lookups after it never run.
    missingId: {
      id = R.id.btn_transfer_to_center;
      TextView btnTransferToCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferToCenter == null) {
        break missingId;
      }

      id = R.id.btn_transfer_to_pg;
      TextView btnTransferToPg = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferToPg == null) {
        break missingId;
      }

      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      // iv_close is an ID name shared with other dialog layouts. The search covers only views
      // under rootView, so it finds this layout's close image.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_game_balance_label;
      TextView tvDialogGameBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGameBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_main_balance;
      TextView tvDialogMainBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMainBalance == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pg_balance;
      TextView tvDialogPgBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPgBalance == null) {
        break missingId;
      }

      id = R.id.tv_dialog_platform;
      TextView tvDialogPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPlatform == null) {
        break missingId;
      }

      id = R.id.tv_dialog_platform_balance_label;
      TextView tvDialogPlatformBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPlatformBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_session;
      TextView tvDialogSession = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSession == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new DialogPgTransferBinding((LinearLayout) rootView, btnTransferToCenter,
          btnTransferToPg, etTransferAmount, ivClose, tvDialogGameBalanceLabel,
          tvDialogMainBalance, tvDialogPgBalance, tvDialogPlatform, tvDialogPlatformBalanceLabel,
          tvDialogSession);
    }
    // getResourceName converts the numeric ID into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
