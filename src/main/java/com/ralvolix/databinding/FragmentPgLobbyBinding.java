/*
 * Binds the twenty-four required views of the fragment_pg_lobby layout to public final fields
 * under a ConstraintLayout root. Callers either inflate through one of the two inflate overloads,
 * which both end in bind, or call bind directly on a root they already have. bind searches for
 * each child by ID in the order the fields are declared and constructs the holder only after every
 * lookup succeeds. The first absent view aborts the whole bind with an exception carrying that
 * view's resource name, so a partly filled holder never exists.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so the
 * references stay tied to the root they were bound from for the holder's lifetime.
 */
public final class FragmentPgLobbyBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a layout with a different
   * top-level view fails at the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBackToProviders;

  @NonNull
  public final TextView btnLobbyPlatformPg;

  @NonNull
  public final TextView btnLobbyPlatformPgx;

  @NonNull
  public final TextView btnOpenTransfer;

  @NonNull
  public final EditText etSearch;

  /**
   * Uses the same R.id.iv_back constant as the game screen's holder. The lookup is limited to this
   * root, so the two layouts do not interfere when both are inflated.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLaunchLoading;

  @NonNull
  public final LinearLayout layoutPgCategories;

  @NonNull
  public final LinearLayout layoutPgProviders;

  @NonNull
  public final LinearLayout layoutPlatformSwitch;

  @NonNull
  public final LinearLayout layoutSelectedProvider;

  @NonNull
  public final LinearLayout layoutTopContent;

  @NonNull
  public final LinearLayout layoutWalletCard;

  @NonNull
  public final RecyclerView recyclerGames;

  @NonNull
  public final RecyclerView recyclerProviders;

  @NonNull
  public final HorizontalScrollView scrollPgProviders;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLaunchLoading;

  @NonNull
  public final TextView tvLaunchLoadingHint;

  @NonNull
  public final TextView tvPgSession;

  @NonNull
  public final TextView tvPgWalletBalance;

  @NonNull
  public final TextView tvPgWalletLabel;

  @NonNull
  public final TextView tvSelectedProvider;

  /**
   * Takes views only from bind, after each has been checked for null, so the public fields can be
   * trusted to be non-null.
   */
  private FragmentPgLobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBackToProviders, @NonNull TextView btnLobbyPlatformPg,
      @NonNull TextView btnLobbyPlatformPgx, @NonNull TextView btnOpenTransfer,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutLaunchLoading, @NonNull LinearLayout layoutPgCategories,
      @NonNull LinearLayout layoutPgProviders, @NonNull LinearLayout layoutPlatformSwitch,
      @NonNull LinearLayout layoutSelectedProvider, @NonNull LinearLayout layoutTopContent,
      @NonNull LinearLayout layoutWalletCard, @NonNull RecyclerView recyclerGames,
      @NonNull RecyclerView recyclerProviders, @NonNull HorizontalScrollView scrollPgProviders,
      @NonNull TextView tvEmpty, @NonNull TextView tvLaunchLoading,
      @NonNull TextView tvLaunchLoadingHint, @NonNull TextView tvPgSession,
      @NonNull TextView tvPgWalletBalance, @NonNull TextView tvPgWalletLabel,
      @NonNull TextView tvSelectedProvider) {
    this.rootView = rootView;
    this.btnBackToProviders = btnBackToProviders;
    this.btnLobbyPlatformPg = btnLobbyPlatformPg;
    this.btnLobbyPlatformPgx = btnLobbyPlatformPgx;
    this.btnOpenTransfer = btnOpenTransfer;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.layoutHeader = layoutHeader;
    this.layoutLaunchLoading = layoutLaunchLoading;
    this.layoutPgCategories = layoutPgCategories;
    this.layoutPgProviders = layoutPgProviders;
    this.layoutPlatformSwitch = layoutPlatformSwitch;
    this.layoutSelectedProvider = layoutSelectedProvider;
    this.layoutTopContent = layoutTopContent;
    this.layoutWalletCard = layoutWalletCard;
    this.recyclerGames = recyclerGames;
    this.recyclerProviders = recyclerProviders;
    this.scrollPgProviders = scrollPgProviders;
    this.tvEmpty = tvEmpty;
    this.tvLaunchLoading = tvLaunchLoading;
    this.tvLaunchLoadingHint = tvLaunchLoadingHint;
    this.tvPgSession = tvPgSession;
    this.tvPgWalletBalance = tvPgWalletBalance;
    this.tvPgWalletLabel = tvPgWalletLabel;
    this.tvSelectedProvider = tvSelectedProvider;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers can use ConstraintLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and false, the root is inflated on its own, keeps no parent layout
   * parameters, and is not attached anywhere.
   */
  @NonNull
  public static FragmentPgLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout parameters, but attachToRoot is fixed at false.
    // Attaching happens only through the addView call below, which keeps the inflated view itself
    // as the value handed to bind.
    View root = inflater.inflate(R.layout.fragment_pg_lobby, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached, so both inflate paths and direct
    // callers of bind share the same lookup and failure rules.
    return bind(root);
  }

  @NonNull
  public static FragmentPgLobbyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the labeled block is left early it identifies the view
    // that could not be found.
    int id;
    // Breaking out of this block bypasses the return and drops through to the throw. The only
    // normal exit is the return after the last lookup succeeds.
    missingId: {
      // The lookup order matches the field order and decides which missing view is reported. If
      // both tv_empty and et_search are absent, et_search is named because it is searched first.
      id = R.id.btn_back_to_providers;
      TextView btnBackToProviders = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToProviders == null) {
        break missingId;
      }

      id = R.id.btn_lobby_platform_pg;
      TextView btnLobbyPlatformPg = ViewBindings.findChildViewById(rootView, id);
      if (btnLobbyPlatformPg == null) {
        break missingId;
      }

      id = R.id.btn_lobby_platform_pgx;
      TextView btnLobbyPlatformPgx = ViewBindings.findChildViewById(rootView, id);
      if (btnLobbyPlatformPgx == null) {
        break missingId;
      }

      id = R.id.btn_open_transfer;
      TextView btnOpenTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenTransfer == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_launch_loading;
      LinearLayout layoutLaunchLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLaunchLoading == null) {
        break missingId;
      }

      id = R.id.layout_pg_categories;
      LinearLayout layoutPgCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutPgCategories == null) {
        break missingId;
      }

      id = R.id.layout_pg_providers;
      LinearLayout layoutPgProviders = ViewBindings.findChildViewById(rootView, id);
      if (layoutPgProviders == null) {
        break missingId;
      }

      id = R.id.layout_platform_switch;
      LinearLayout layoutPlatformSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlatformSwitch == null) {
        break missingId;
      }

      id = R.id.layout_selected_provider;
      LinearLayout layoutSelectedProvider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedProvider == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      LinearLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.layout_wallet_card;
      LinearLayout layoutWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletCard == null) {
        break missingId;
      }

      id = R.id.recycler_games;
      RecyclerView recyclerGames = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGames == null) {
        break missingId;
      }

      id = R.id.recycler_providers;
      RecyclerView recyclerProviders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProviders == null) {
        break missingId;
      }

      id = R.id.scroll_pg_providers;
      HorizontalScrollView scrollPgProviders = ViewBindings.findChildViewById(rootView, id);
      if (scrollPgProviders == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_launch_loading;
      TextView tvLaunchLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchLoading == null) {
        break missingId;
      }

      id = R.id.tv_launch_loading_hint;
      TextView tvLaunchLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchLoadingHint == null) {
        break missingId;
      }

      id = R.id.tv_pg_session;
      TextView tvPgSession = ViewBindings.findChildViewById(rootView, id);
      if (tvPgSession == null) {
        break missingId;
      }

      id = R.id.tv_pg_wallet_balance;
      TextView tvPgWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPgWalletBalance == null) {
        break missingId;
      }

      id = R.id.tv_pg_wallet_label;
      TextView tvPgWalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPgWalletLabel == null) {
        break missingId;
      }

      id = R.id.tv_selected_provider;
      TextView tvSelectedProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedProvider == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null views. The cast to
      // ConstraintLayout is the one check that is not reported through the missing-ID path.
      return new FragmentPgLobbyBinding((ConstraintLayout) rootView, btnBackToProviders,
          btnLobbyPlatformPg, btnLobbyPlatformPgx, btnOpenTransfer, etSearch, ivBack, layoutHeader,
          layoutLaunchLoading, layoutPgCategories, layoutPgProviders, layoutPlatformSwitch,
          layoutSelectedProvider, layoutTopContent, layoutWalletCard, recyclerGames,
          recyclerProviders, scrollPgProviders, tvEmpty, tvLaunchLoading, tvLaunchLoadingHint,
          tvPgSession, tvPgWalletBalance, tvPgWalletLabel, tvSelectedProvider);
    }
    // Converts the last tried ID to its full resource name so the message points at the exact
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
