/*
 * Holds typed references to the five child views of the item_wallet_address layout, whose root is
 * a MaterialCardView. The inflate methods inflate that layout and hand the result to bind; bind
 * can also be called directly on an existing view. bind resolves each child by ID in a fixed
 * order, and a binding exists only when every one was found, so callers can use its public fields
 * without null checks. A missing child makes bind throw a NullPointerException whose message
 * carries the resource name of the first ID not found.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class ItemWalletAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * An ImageView, unlike the other four children, so the layout must declare this ID on an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView ivDeleteWalletAddress;

  @NonNull
  public final TextView tvWalletAddressLabel;

  @NonNull
  public final TextView tvWalletAddressNetwork;

  @NonNull
  public final TextView tvWalletAddressSelected;

  @NonNull
  public final TextView tvWalletAddressValue;

  /**
   * Private so every instance comes from bind, after all five lookups have succeeded.
   */
  private ItemWalletAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivDeleteWalletAddress, @NonNull TextView tvWalletAddressLabel,
      @NonNull TextView tvWalletAddressNetwork, @NonNull TextView tvWalletAddressSelected,
      @NonNull TextView tvWalletAddressValue) {
    this.rootView = rootView;
    this.ivDeleteWalletAddress = ivDeleteWalletAddress;
    this.tvWalletAddressLabel = tvWalletAddressLabel;
    this.tvWalletAddressNetwork = tvWalletAddressNetwork;
    this.tvWalletAddressSelected = tvWalletAddressSelected;
    this.tvWalletAddressValue = tvWalletAddressValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated card gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so a non-null parent only supplies layout params; the manual
    // add below runs only when requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_wallet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The result of findChildViewById is assigned to the declared field type, so a view of
      // another type under this ID fails with a ClassCastException rather than returning null.
      id = R.id.iv_delete_wallet_address;
      ImageView ivDeleteWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteWalletAddress == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss; if both
      // tv_wallet_address_label and tv_wallet_address_value are absent, only the label is
      // reported.
      id = R.id.tv_wallet_address_label;
      TextView tvWalletAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_wallet_address_network;
      TextView tvWalletAddressNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddressNetwork == null) {
        break missingId;
      }

      id = R.id.tv_wallet_address_selected;
      TextView tvWalletAddressSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddressSelected == null) {
        break missingId;
      }

      id = R.id.tv_wallet_address_value;
      TextView tvWalletAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddressValue == null) {
        break missingId;
      }

      // Casting requires the bound view itself to be a MaterialCardView; any other root type fails
      // here.
      return new ItemWalletAddressBinding((MaterialCardView) rootView, ivDeleteWalletAddress,
          tvWalletAddressLabel, tvWalletAddressNetwork, tvWalletAddressSelected,
          tvWalletAddressValue);
    }
    // Reached only after a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
