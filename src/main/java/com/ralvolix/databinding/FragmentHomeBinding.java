/*
 * Binds the views of the fragment_home layout to typed fields, so callers reach each widget
 * without doing their own lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_home and pass its root to bind. bind looks up every required child by id and
 * throws at the first one that is absent; otherwise it passes them all to the private constructor.
 * That constructor runs only after every lookup has succeeded, so each public field of a returned
 * binding refers to a real view inside the root. The fields are final, so a binding stays tied to
 * the one tree it was built from, and a new tree needs a new bind call.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ralvolix.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind casts the given
   * root to ConstraintLayout, so a layout whose top element has another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnHomeLogin;

  @NonNull
  public final TextView btnHomeRegister;

  @NonNull
  public final CardView cardAnnouncementMarquee;

  @NonNull
  public final MaterialCardView cardBanner;

  @NonNull
  public final CardView cardCanada28;

  @NonNull
  public final CardView cardHash28;

  @NonNull
  public final CardView cardMiaomiao28;

  /**
   * Declared as TextView although named like the CardView fields above. bind assigns the lookup
   * result to this type, so changing the widget in the layout means changing this field, the
   * constructor parameter and the local in bind together, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView cardPgxFishing;

  @NonNull
  public final TextView cardPgxLive;

  @NonNull
  public final TextView cardPgxLottery;

  @NonNull
  public final TextView cardPgxOther;

  @NonNull
  public final TextView cardPgxSlot;

  /**
   * Typed as plain View, so any widget carrying the divider_toolbar id satisfies it, and only the
   * View API is available through it.
   */
  @NonNull
  public final View dividerToolbar;

  @NonNull
  public final EditText etHomeGameSearch;

  @NonNull
  public final NestedScrollView homeContentScroll;

  @NonNull
  public final ImageView ivBannerFallback;

  @NonNull
  public final ImageView ivRefreshBalance;

  @NonNull
  public final LinearLayout layoutGuestPrompt;

  @NonNull
  public final LinearLayout layoutHomeLaunchLoading;

  @NonNull
  public final LinearLayout layoutHomeRecentPlaying;

  @NonNull
  public final LinearLayout layoutLotteryGames;

  @NonNull
  public final LinearLayout layoutMemberSummary;

  @NonNull
  public final LinearLayout llAnnouncementBtn;

  @NonNull
  public final LinearLayout llInternalTransfer;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llMarquee;

  @NonNull
  public final LinearLayout llRecharge;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final RecyclerView recyclerHomePgxGames;

  @NonNull
  public final RecyclerView recyclerHomePgxProviders;

  @NonNull
  public final RecyclerView recyclerHomeRecentPlaying;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tlBanner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvHomeLaunchLoading;

  @NonNull
  public final TextView tvHomePgxEmpty;

  @NonNull
  public final TextView tvHomeRecentEmpty;

  @NonNull
  public final TextView tvMarquee;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ViewPager2 vpBanner;

  /**
   * Private and called only from bind, after every lookup has returned non-null; that is what
   * backs the NonNull annotations on the fields. Many parameters share a type (fourteen are
   * TextView), so swapping two arguments in the call from bind would still compile but bind the
   * wrong widget to a field.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnHomeLogin,
      @NonNull TextView btnHomeRegister, @NonNull CardView cardAnnouncementMarquee,
      @NonNull MaterialCardView cardBanner, @NonNull CardView cardCanada28,
      @NonNull CardView cardHash28, @NonNull CardView cardMiaomiao28,
      @NonNull TextView cardPgxFishing, @NonNull TextView cardPgxLive,
      @NonNull TextView cardPgxLottery, @NonNull TextView cardPgxOther,
      @NonNull TextView cardPgxSlot, @NonNull View dividerToolbar,
      @NonNull EditText etHomeGameSearch, @NonNull NestedScrollView homeContentScroll,
      @NonNull ImageView ivBannerFallback, @NonNull ImageView ivRefreshBalance,
      @NonNull LinearLayout layoutGuestPrompt, @NonNull LinearLayout layoutHomeLaunchLoading,
      @NonNull LinearLayout layoutHomeRecentPlaying, @NonNull LinearLayout layoutLotteryGames,
      @NonNull LinearLayout layoutMemberSummary, @NonNull LinearLayout llAnnouncementBtn,
      @NonNull LinearLayout llInternalTransfer, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llMarquee, @NonNull LinearLayout llRecharge,
      @NonNull LinearLayout llWithdraw, @NonNull RecyclerView recyclerHomePgxGames,
      @NonNull RecyclerView recyclerHomePgxProviders,
      @NonNull RecyclerView recyclerHomeRecentPlaying,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tlBanner,
      @NonNull Toolbar toolbar, @NonNull TextView tvAnnouncement, @NonNull TextView tvBalance,
      @NonNull TextView tvHomeLaunchLoading, @NonNull TextView tvHomePgxEmpty,
      @NonNull TextView tvHomeRecentEmpty, @NonNull TextView tvMarquee,
      @NonNull TextView tvNickname, @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.btnHomeLogin = btnHomeLogin;
    this.btnHomeRegister = btnHomeRegister;
    this.cardAnnouncementMarquee = cardAnnouncementMarquee;
    this.cardBanner = cardBanner;
    this.cardCanada28 = cardCanada28;
    this.cardHash28 = cardHash28;
    this.cardMiaomiao28 = cardMiaomiao28;
    this.cardPgxFishing = cardPgxFishing;
    this.cardPgxLive = cardPgxLive;
    this.cardPgxLottery = cardPgxLottery;
    this.cardPgxOther = cardPgxOther;
    this.cardPgxSlot = cardPgxSlot;
    this.dividerToolbar = dividerToolbar;
    this.etHomeGameSearch = etHomeGameSearch;
    this.homeContentScroll = homeContentScroll;
    this.ivBannerFallback = ivBannerFallback;
    this.ivRefreshBalance = ivRefreshBalance;
    this.layoutGuestPrompt = layoutGuestPrompt;
    this.layoutHomeLaunchLoading = layoutHomeLaunchLoading;
    this.layoutHomeRecentPlaying = layoutHomeRecentPlaying;
    this.layoutLotteryGames = layoutLotteryGames;
    this.layoutMemberSummary = layoutMemberSummary;
    this.llAnnouncementBtn = llAnnouncementBtn;
    this.llInternalTransfer = llInternalTransfer;
    this.llInvite = llInvite;
    this.llMarquee = llMarquee;
    this.llRecharge = llRecharge;
    this.llWithdraw = llWithdraw;
    this.recyclerHomePgxGames = recyclerHomePgxGames;
    this.recyclerHomePgxProviders = recyclerHomePgxProviders;
    this.recyclerHomeRecentPlaying = recyclerHomeRecentPlaying;
    this.swipeRefresh = swipeRefresh;
    this.tlBanner = tlBanner;
    this.toolbar = toolbar;
    this.tvAnnouncement = tvAnnouncement;
    this.tvBalance = tvBalance;
    this.tvHomeLaunchLoading = tvHomeLaunchLoading;
    this.tvHomePgxEmpty = tvHomePgxEmpty;
    this.tvHomeRecentEmpty = tvHomeRecentEmpty;
    this.tvMarquee = tvMarquee;
    this.tvNickname = tvNickname;
    this.vpBanner = vpBanner;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy, so every public field is a
   * descendant of this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the inflater has no parent to build LayoutParams
   * for. The layout_ attributes on the root element therefore take no effect until the caller adds
   * the root to a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still receives parent so it can create
    // matching LayoutParams for the root. Attaching happens through the explicit addView below, so
    // bind gets the layout's own root; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is missing, the root has already
    // been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from fragment_home, not only one produced by inflate.
   * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView but
   * not rootView itself. A rootView that is not a ViewGroup finds nothing, so it fails on
   * btn_home_login.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its id, which is then reported.
    int id;
    // The labeled block lets each failed check jump straight to the error code after it, with id
    // still holding the id being looked up. The only way out without a break is the return, so the
    // code after the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first in the
      // list is reported. For example, with tv_balance and vp_banner both absent, the message
      // names tv_balance, because its check runs first and ends the block.
      id = R.id.btn_home_login;
      // findChildViewById is generic and the result is cast to the declared local type. A view
      // that has this id but a different widget class throws ClassCastException here instead of
      // yielding null.
      TextView btnHomeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLogin == null) {
        break missingId;
      }

      id = R.id.btn_home_register;
      TextView btnHomeRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeRegister == null) {
        break missingId;
      }

      id = R.id.card_announcement_marquee;
      CardView cardAnnouncementMarquee = ViewBindings.findChildViewById(rootView, id);
      if (cardAnnouncementMarquee == null) {
        break missingId;
      }

      id = R.id.card_banner;
      MaterialCardView cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.card_canada28;
      CardView cardCanada28 = ViewBindings.findChildViewById(rootView, id);
      if (cardCanada28 == null) {
        break missingId;
      }

      id = R.id.card_hash28;
      CardView cardHash28 = ViewBindings.findChildViewById(rootView, id);
      if (cardHash28 == null) {
        break missingId;
      }

      id = R.id.card_miaomiao28;
      CardView cardMiaomiao28 = ViewBindings.findChildViewById(rootView, id);
      if (cardMiaomiao28 == null) {
        break missingId;
      }

      id = R.id.card_pgx_fishing;
      TextView cardPgxFishing = ViewBindings.findChildViewById(rootView, id);
      if (cardPgxFishing == null) {
        break missingId;
      }

      id = R.id.card_pgx_live;
      TextView cardPgxLive = ViewBindings.findChildViewById(rootView, id);
      if (cardPgxLive == null) {
        break missingId;
      }

      id = R.id.card_pgx_lottery;
      TextView cardPgxLottery = ViewBindings.findChildViewById(rootView, id);
      if (cardPgxLottery == null) {
        break missingId;
      }

      id = R.id.card_pgx_other;
      TextView cardPgxOther = ViewBindings.findChildViewById(rootView, id);
      if (cardPgxOther == null) {
        break missingId;
      }

      id = R.id.card_pgx_slot;
      TextView cardPgxSlot = ViewBindings.findChildViewById(rootView, id);
      if (cardPgxSlot == null) {
        break missingId;
      }

      id = R.id.divider_toolbar;
      View dividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbar == null) {
        break missingId;
      }

      id = R.id.et_home_game_search;
      EditText etHomeGameSearch = ViewBindings.findChildViewById(rootView, id);
      if (etHomeGameSearch == null) {
        break missingId;
      }

      id = R.id.home_content_scroll;
      NestedScrollView homeContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeContentScroll == null) {
        break missingId;
      }

      id = R.id.iv_banner_fallback;
      ImageView ivBannerFallback = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerFallback == null) {
        break missingId;
      }

      id = R.id.iv_refresh_balance;
      ImageView ivRefreshBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBalance == null) {
        break missingId;
      }

      id = R.id.layout_guest_prompt;
      LinearLayout layoutGuestPrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestPrompt == null) {
        break missingId;
      }

      id = R.id.layout_home_launch_loading;
      LinearLayout layoutHomeLaunchLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeLaunchLoading == null) {
        break missingId;
      }

      id = R.id.layout_home_recent_playing;
      LinearLayout layoutHomeRecentPlaying = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeRecentPlaying == null) {
        break missingId;
      }

      id = R.id.layout_lottery_games;
      LinearLayout layoutLotteryGames = ViewBindings.findChildViewById(rootView, id);
      if (layoutLotteryGames == null) {
        break missingId;
      }

      id = R.id.layout_member_summary;
      LinearLayout layoutMemberSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberSummary == null) {
        break missingId;
      }

      id = R.id.ll_announcement_btn;
      LinearLayout llAnnouncementBtn = ViewBindings.findChildViewById(rootView, id);
      if (llAnnouncementBtn == null) {
        break missingId;
      }

      id = R.id.ll_internal_transfer;
      LinearLayout llInternalTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llInternalTransfer == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_marquee;
      LinearLayout llMarquee = ViewBindings.findChildViewById(rootView, id);
      if (llMarquee == null) {
        break missingId;
      }

      id = R.id.ll_recharge;
      LinearLayout llRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llRecharge == null) {
        break missingId;
      }

      id = R.id.ll_withdraw;
      LinearLayout llWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.recycler_home_pgx_games;
      RecyclerView recyclerHomePgxGames = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomePgxGames == null) {
        break missingId;
      }

      id = R.id.recycler_home_pgx_providers;
      RecyclerView recyclerHomePgxProviders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomePgxProviders == null) {
        break missingId;
      }

      id = R.id.recycler_home_recent_playing;
      RecyclerView recyclerHomeRecentPlaying = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeRecentPlaying == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tl_banner;
      TabLayout tlBanner = ViewBindings.findChildViewById(rootView, id);
      if (tlBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar carrying this
      // id would fail with ClassCastException rather than be accepted.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_home_launch_loading;
      TextView tvHomeLaunchLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLaunchLoading == null) {
        break missingId;
      }

      id = R.id.tv_home_pgx_empty;
      TextView tvHomePgxEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePgxEmpty == null) {
        break missingId;
      }

      id = R.id.tv_home_recent_empty;
      TextView tvHomeRecentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRecentEmpty == null) {
        break missingId;
      }

      id = R.id.tv_marquee;
      TextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      // Last lookup; reaching the return below means every lookup above found its view.
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The root is cast only after all child lookups, so a missing child is reported before a
      // wrongly typed root is detected.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnHomeLogin, btnHomeRegister,
          cardAnnouncementMarquee, cardBanner, cardCanada28, cardHash28, cardMiaomiao28,
          cardPgxFishing, cardPgxLive, cardPgxLottery, cardPgxOther, cardPgxSlot, dividerToolbar,
          etHomeGameSearch, homeContentScroll, ivBannerFallback, ivRefreshBalance,
          layoutGuestPrompt, layoutHomeLaunchLoading, layoutHomeRecentPlaying, layoutLotteryGames,
          layoutMemberSummary, llAnnouncementBtn, llInternalTransfer, llInvite, llMarquee,
          llRecharge, llWithdraw, recyclerHomePgxGames, recyclerHomePgxProviders,
          recyclerHomeRecentPlaying, swipeRefresh, tlBanner, toolbar, tvAnnouncement, tvBalance,
          tvHomeLaunchLoading, tvHomePgxEmpty, tvHomeRecentEmpty, tvMarquee, tvNickname, vpBanner);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind; a caller that wants
    // to recover from a mismatched layout must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
