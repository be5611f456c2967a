/*
 * Binds the wallet address manager dialog, whose root is a MaterialCardView. The card holds an add
 * button, a close control, a container for address rows and an empty-state label. The inflate
 * methods create the view tree and pass it to bind. bind checks that the four children exist, one
 * after another, before the binding is constructed.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class DialogWalletAddressManagerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnManageAddWalletAddress;

  @NonNull
  public final TextView btnManageClose;

  @NonNull
  public final LinearLayout layoutManageWalletAddresses;

  @NonNull
  public final TextView tvManageWalletAddressesEmpty;

  /**
   * Reached only from bind once all four lookups have succeeded, so every public field refers to a
   * live view in this card.
   */
  private DialogWalletAddressManagerBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnManageAddWalletAddress, @NonNull TextView btnManageClose,
      @NonNull LinearLayout layoutManageWalletAddresses,
      @NonNull TextView tvManageWalletAddressesEmpty) {
    this.rootView = rootView;
    this.btnManageAddWalletAddress = btnManageAddWalletAddress;
    this.btnManageClose = btnManageClose;
    this.layoutManageWalletAddresses = layoutManageWalletAddresses;
    this.tvManageWalletAddressesEmpty = tvManageWalletAddressesEmpty;
  }

  /**
   * Returns the card root with its MaterialCardView type, so card styling calls need no cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the card detached, for callers that will place it
   * themselves.
   */
  @NonNull
  public static DialogWalletAddressManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletAddressManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. This way the
    // inflater returns the card itself rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.dialog_wallet_address_manager, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletAddressManagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // On a failed lookup, control jumps past this block with id holding that view's id, and the
    // throw below reports it.
    missingId: {
      id = R.id.btn_manage_add_wallet_address;
      // The result is inferred as Button, so a view with this id of another type throws
      // ClassCastException here rather than being reported as missing.
      Button btnManageAddWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnManageAddWalletAddress == null) {
        break missingId;
      }

      id = R.id.btn_manage_close;
      TextView btnManageClose = ViewBindings.findChildViewById(rootView, id);
      if (btnManageClose == null) {
        break missingId;
      }

      id = R.id.layout_manage_wallet_addresses;
      LinearLayout layoutManageWalletAddresses = ViewBindings.findChildViewById(rootView, id);
      if (layoutManageWalletAddresses == null) {
        break missingId;
      }

      id = R.id.tv_manage_wallet_addresses_empty;
      TextView tvManageWalletAddressesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvManageWalletAddressesEmpty == null) {
        break missingId;
      }

      // The root cast requires bind to receive the card itself; passing an inner view throws
      // ClassCastException.
      return new DialogWalletAddressManagerBinding((MaterialCardView) rootView,
          btnManageAddWalletAddress, btnManageClose, layoutManageWalletAddresses,
          tvManageWalletAddressesEmpty);
    }
    // Looks up the readable resource name of the missing id so the exception message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
