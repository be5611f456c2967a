/*
 * Wraps the fragment_vip layout so callers get typed references to its views instead of looking
 * each one up by id. Either inflate overload builds the view tree and hands it to bind, or a
 * caller passes an existing tree straight to bind. bind resolves twenty-three ids one after
 * another and calls the private constructor only when every one is found, so a binding never holds
 * a null view. A missing view stops the chain at that id and raises an exception naming it.
 * getRoot gives back the top ConstraintLayout of the same tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvolix.R;

/**
 * Each instance describes exactly one view tree; all fields are final and assigned once, so
 * showing a freshly inflated layout means building a new binding rather than updating this one.
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; outside code reaches it
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is a view found under the root by its layout id, and bind refuses to build
   * the object if any lookup came back null, which is what the NonNull markers rely on.
   */
  @NonNull
  public final TextView btnClaimBirthdayReward;

  @NonNull
  public final TextView btnClaimMonthlyReward;

  @NonNull
  public final TextView btnClaimVipReward;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVipAvatar;

  @NonNull
  public final ProgressBar progressBet;

  @NonNull
  public final ProgressBar progressDeposit;

  @NonNull
  public final NestedScrollView scrollVip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBirthdayBonus;

  @NonNull
  public final TextView tvCurrentLevelLeft;

  @NonNull
  public final TextView tvDailyWithdrawCount;

  @NonNull
  public final TextView tvDailyWithdrawLimit;

  @NonNull
  public final TextView tvFestivalBonus;

  @NonNull
  public final TextView tvMonthlyBonus;

  @NonNull
  public final TextView tvNextLevelRight;

  @NonNull
  public final TextView tvOpenVipDetail;

  @NonNull
  public final TextView tvToolbarDetail;

  @NonNull
  public final TextView tvUpgradeBonus;

  @NonNull
  public final TextView tvVipIdentity;

  @NonNull
  public final TextView tvVipProgressSummary;

  @NonNull
  public final ViewPager2 vipCardPager;

  @NonNull
  public final LinearLayout vipRebateList;

  /**
   * Private, so bind is the only path to an instance; it stores references that bind has already
   * checked and does not check them again.
   */
  private FragmentVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClaimBirthdayReward, @NonNull TextView btnClaimMonthlyReward,
      @NonNull TextView btnClaimVipReward, @NonNull ImageView ivBack,
      @NonNull ImageView ivVipAvatar, @NonNull ProgressBar progressBet,
      @NonNull ProgressBar progressDeposit, @NonNull NestedScrollView scrollVip,
      @NonNull Toolbar toolbar, @NonNull TextView tvBirthdayBonus,
      @NonNull TextView tvCurrentLevelLeft, @NonNull TextView tvDailyWithdrawCount,
      @NonNull TextView tvDailyWithdrawLimit, @NonNull TextView tvFestivalBonus,
      @NonNull TextView tvMonthlyBonus, @NonNull TextView tvNextLevelRight,
      @NonNull TextView tvOpenVipDetail, @NonNull TextView tvToolbarDetail,
      @NonNull TextView tvUpgradeBonus, @NonNull TextView tvVipIdentity,
      @NonNull TextView tvVipProgressSummary, @NonNull ViewPager2 vipCardPager,
      @NonNull LinearLayout vipRebateList) {
    this.rootView = rootView;
    this.btnClaimBirthdayReward = btnClaimBirthdayReward;
    this.btnClaimMonthlyReward = btnClaimMonthlyReward;
    this.btnClaimVipReward = btnClaimVipReward;
    this.ivBack = ivBack;
    this.ivVipAvatar = ivVipAvatar;
    this.progressBet = progressBet;
    this.progressDeposit = progressDeposit;
    this.scrollVip = scrollVip;
    this.toolbar = toolbar;
    this.tvBirthdayBonus = tvBirthdayBonus;
    this.tvCurrentLevelLeft = tvCurrentLevelLeft;
    this.tvDailyWithdrawCount = tvDailyWithdrawCount;
    this.tvDailyWithdrawLimit = tvDailyWithdrawLimit;
    this.tvFestivalBonus = tvFestivalBonus;
    this.tvMonthlyBonus = tvMonthlyBonus;
    this.tvNextLevelRight = tvNextLevelRight;
    this.tvOpenVipDetail = tvOpenVipDetail;
    this.tvToolbarDetail = tvToolbarDetail;
    this.tvUpgradeBonus = tvUpgradeBonus;
    this.tvVipIdentity = tvVipIdentity;
    this.tvVipProgressSummary = tvVipProgressSummary;
    this.vipCardPager = vipCardPager;
    this.vipRebateList = vipRebateList;
  }

  /**
   * Returns the same object bind received, not a copy, so changes made through it show up in the
   * tree the fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and attachToParent false, so the root gets no layout parameters from a parent
   * and stays detached for the caller to place.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout's own root. Passing parent still lets the inflater build layout
    // parameters that suit it. The addView below does the attaching separately, so bind always
    // receives the ConstraintLayout it expects.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from fragment_vip, whether it came from inflate or from elsewhere.
   * rootView must itself be a ConstraintLayout, or the cast at the end throws ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The labelled block is a single exit for failure. A null lookup breaks out while id still
    // holds the id that failed, and the success path returns from inside the block, so it never
    // reaches the code after it.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing only the
      // first in this sequence is reported. For example, if both iv_back and toolbar were absent,
      // id would hold R.id.iv_back at the break and the message would name iv_back.
      id = R.id.btn_claim_birthday_reward;
      TextView btnClaimBirthdayReward = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimBirthdayReward == null) {
        break missingId;
      }

      id = R.id.btn_claim_monthly_reward;
      TextView btnClaimMonthlyReward = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimMonthlyReward == null) {
        break missingId;
      }

      id = R.id.btn_claim_vip_reward;
      TextView btnClaimVipReward = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimVipReward == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_vip_avatar;
      ImageView ivVipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAvatar == null) {
        break missingId;
      }

      id = R.id.progress_bet;
      ProgressBar progressBet = ViewBindings.findChildViewById(rootView, id);
      if (progressBet == null) {
        break missingId;
      }

      id = R.id.progress_deposit;
      ProgressBar progressDeposit = ViewBindings.findChildViewById(rootView, id);
      if (progressDeposit == null) {
        break missingId;
      }

      id = R.id.scroll_vip;
      NestedScrollView scrollVip = ViewBindings.findChildViewById(rootView, id);
      if (scrollVip == null) {
        break missingId;
      }

      // R.id.toolbar and R.id.iv_back are the same constants the other bindings look up, so each
      // lookup relies only on the id being present somewhere under this root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_birthday_bonus;
      TextView tvBirthdayBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayBonus == null) {
        break missingId;
      }

      id = R.id.tv_current_level_left;
      TextView tvCurrentLevelLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevelLeft == null) {
        break missingId;
      }

      id = R.id.tv_daily_withdraw_count;
      TextView tvDailyWithdrawCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyWithdrawCount == null) {
        break missingId;
      }

      id = R.id.tv_daily_withdraw_limit;
      TextView tvDailyWithdrawLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyWithdrawLimit == null) {
        break missingId;
      }

      id = R.id.tv_festival_bonus;
      TextView tvFestivalBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalBonus == null) {
        break missingId;
      }

      id = R.id.tv_monthly_bonus;
      TextView tvMonthlyBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyBonus == null) {
        break missingId;
      }

      id = R.id.tv_next_level_right;
      TextView tvNextLevelRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevelRight == null) {
        break missingId;
      }

      id = R.id.tv_open_vip_detail;
      TextView tvOpenVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVipDetail == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_detail;
      TextView tvToolbarDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarDetail == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_bonus;
      TextView tvUpgradeBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeBonus == null) {
        break missingId;
      }

      id = R.id.tv_vip_identity;
      TextView tvVipIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvVipIdentity == null) {
        break missingId;
      }

      id = R.id.tv_vip_progress_summary;
      TextView tvVipProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvVipProgressSummary == null) {
        break missingId;
      }

      id = R.id.vip_card_pager;
      ViewPager2 vipCardPager = ViewBindings.findChildViewById(rootView, id);
      if (vipCardPager == null) {
        break missingId;
      }

      id = R.id.vip_rebate_list;
      LinearLayout vipRebateList = ViewBindings.findChildViewById(rootView, id);
      if (vipRebateList == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-three children have been found.
      return new FragmentVipBinding((ConstraintLayout) rootView, btnClaimBirthdayReward,
          btnClaimMonthlyReward, btnClaimVipReward, ivBack, ivVipAvatar, progressBet,
          progressDeposit, scrollVip, toolbar, tvBirthdayBonus, tvCurrentLevelLeft,
          tvDailyWithdrawCount, tvDailyWithdrawLimit, tvFestivalBonus, tvMonthlyBonus,
          tvNextLevelRight, tvOpenVipDetail, tvToolbarDetail, tvUpgradeBonus, tvVipIdentity,
          tvVipProgressSummary, vipCardPager, vipRebateList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, ending for example in id/tv_vip_identity, so the message reads as a layout id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a broken layout fails at bind time rather than at
    // the first use of some field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
