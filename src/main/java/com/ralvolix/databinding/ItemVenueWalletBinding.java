/*
 * Holds typed references to the five child views of the item_venue_wallet layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated view straight to bind. bind looks up every
 * required child by ID in a fixed order and builds an instance only once all of them are found;
 * otherwise it throws, so a constructed binding never holds a missing view.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemVenueWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRecoverLegacy;

  @NonNull
  public final TextView btnTransfer;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvProviderName;

  @NonNull
  public final TextView tvVendorCode;

  /**
   * Private so that every instance comes from bind, which checks each view before passing it in.
   */
  private ItemVenueWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRecoverLegacy, @NonNull TextView btnTransfer,
      @NonNull TextView tvBalance, @NonNull TextView tvProviderName,
      @NonNull TextView tvVendorCode) {
    this.rootView = rootView;
    this.btnRecoverLegacy = btnRecoverLegacy;
    this.btnTransfer = btnTransfer;
    this.tvBalance = tvBalance;
    this.tvProviderName = tvProviderName;
    this.tvVendorCode = tvVendorCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVenueWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVenueWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot always false lets a non-null parent supply layout params without
    // adding the view; the add happens below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_venue_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVenueWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out past the return with id still holding the missing view's ID;
    // for example, if btn_transfer is absent, id stays R.id.btn_transfer and the later lookups
    // never run.
    missingId: {
      id = R.id.btn_recover_legacy;
      TextView btnRecoverLegacy = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoverLegacy == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      TextView btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_provider_name;
      TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tv_vendor_code;
      TextView tvVendorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorCode == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the named-ID error below.
      return new ItemVenueWalletBinding((LinearLayout) rootView, btnRecoverLegacy, btnTransfer,
          tvBalance, tvProviderName, tvVendorCode);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
