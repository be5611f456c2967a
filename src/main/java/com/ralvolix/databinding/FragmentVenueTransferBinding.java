/*
 * Binds the seven required children of fragment_venue_transfer under a LinearLayout root: two
 * ImageViews, a ProgressBar, a RecyclerView and three TextViews. Both inflate overloads end in
 * bind. bind looks up the children in a fixed order inside a labelled block, and the first null
 * breaks out of it. The code after the block then names the failing id and throws. If every lookup
 * succeeds, the return inside the block runs and the throw is never reached.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Typed handles to the views of R.layout.fragment_venue_transfer, rooted at a LinearLayout. All
 * seven child views are required.
 */
public final class FragmentVenueTransferBinding implements ViewBinding {
  /**
   * Surfaced only through getRoot. It is typed LinearLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvVenueWallets;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMainBalance;

  @NonNull
  public final TextView tvVenueTransferHint;

  private FragmentVenueTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivRefresh, @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvVenueWallets, @NonNull TextView tvEmpty, @NonNull TextView tvMainBalance, @NonNull TextView tvVenueTransferHint) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.progressLoading = progressLoading;
    this.rvVenueWallets = rvVenueWallets;
    this.tvEmpty = tvEmpty;
    this.tvMainBalance = tvMainBalance;
    this.tvVenueTransferHint = tvVenueTransferHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVenueTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVenueTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The parent still supplies layout
    // params, and the check below adds the root at most once.
    View root = inflater.inflate(R.layout.fragment_venue_transfer, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVenueTransferBinding bind(@NonNull View rootView) {
    // Holds the most recently looked-up id. After a break it is exactly the id whose lookup
    // returned null.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below. A run in which
    // every view is found returns from inside the block.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_venue_wallets;
      RecyclerView rvVenueWallets = ViewBindings.findChildViewById(rootView, id);
      if (rvVenueWallets == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_main_balance;
      TextView tvMainBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBalance == null) {
        break missingId;
      }

      id = R.id.tv_venue_transfer_hint;
      TextView tvVenueTransferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVenueTransferHint == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only after all
      // seven children have been found.
      return new FragmentVenueTransferBinding((LinearLayout) rootView, ivBack, ivRefresh, progressLoading, rvVenueWallets, tvEmpty, tvMainBalance, tvVenueTransferHint);
    }
    // Example: if rv_venue_wallets is absent, the three earlier lookups pass and id holds
    // R.id.rv_venue_wallets at the break. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
