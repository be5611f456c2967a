/*
 * Ties the fragment_invite_records layout to typed, final view references, so calling code can
 * reach the toolbar, the back image, the list containers and the many counter TextViews without
 * its own lookups. Either inflate overload loads the layout and passes its root to bind. Bind
 * looks up each child by ID and either builds an instance holding all of them or throws a
 * NullPointerException naming the first absent ID. An instance exists only once all eighteen
 * looked-up views were found, so its fields are never null, and getRoot returns the
 * ConstraintLayout that the caller puts on screen.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor. A
 * binding therefore keeps the views found at bind time, even if the hierarchy changes later.
 */
public final class FragmentInviteRecordsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that class;
   * getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutAgentCommission;

  @NonNull
  public final LinearLayout layoutAgentCommissionList;

  @NonNull
  public final LinearLayout layoutMemberList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAgentCommissionEmpty;

  @NonNull
  public final TextView tvAgentCommissionSummary;

  @NonNull
  public final TextView tvMemberEmpty;

  @NonNull
  public final TextView tvMonthActive;

  @NonNull
  public final TextView tvMonthRegistered;

  @NonNull
  public final TextView tvMonthValid;

  @NonNull
  public final TextView tvRebateTitle;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTodayDeposit;

  @NonNull
  public final TextView tvTodayRebate;

  @NonNull
  public final TextView tvTodayRegistered;

  @NonNull
  public final TextView tvTodayWithdraw;

  @NonNull
  public final TextView tvTotalMembers;

  /**
   * Private so that bind is the sole creator, which means every argument has already passed its
   * null check.
   */
  private FragmentInviteRecordsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutAgentCommission, @NonNull LinearLayout layoutAgentCommissionList,
      @NonNull LinearLayout layoutMemberList, @NonNull Toolbar toolbar,
      @NonNull TextView tvAgentCommissionEmpty, @NonNull TextView tvAgentCommissionSummary,
      @NonNull TextView tvMemberEmpty, @NonNull TextView tvMonthActive,
      @NonNull TextView tvMonthRegistered, @NonNull TextView tvMonthValid,
      @NonNull TextView tvRebateTitle, @NonNull TextView tvRefresh, @NonNull TextView tvTodayDeposit,
      @NonNull TextView tvTodayRebate, @NonNull TextView tvTodayRegistered,
      @NonNull TextView tvTodayWithdraw, @NonNull TextView tvTotalMembers) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutAgentCommission = layoutAgentCommission;
    this.layoutAgentCommissionList = layoutAgentCommissionList;
    this.layoutMemberList = layoutMemberList;
    this.toolbar = toolbar;
    this.tvAgentCommissionEmpty = tvAgentCommissionEmpty;
    this.tvAgentCommissionSummary = tvAgentCommissionSummary;
    this.tvMemberEmpty = tvMemberEmpty;
    this.tvMonthActive = tvMonthActive;
    this.tvMonthRegistered = tvMonthRegistered;
    this.tvMonthValid = tvMonthValid;
    this.tvRebateTitle = tvRebateTitle;
    this.tvRefresh = tvRefresh;
    this.tvTodayDeposit = tvTodayDeposit;
    this.tvTodayRebate = tvTodayRebate;
    this.tvTodayRegistered = tvTodayRegistered;
    this.tvTodayWithdraw = tvTodayWithdraw;
    this.tvTotalMembers = tvTotalMembers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to build layout
   * params from; use the three-argument form when a container is at hand.
   */
  @NonNull
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from it. Attach is false here
    // so that inflate returns the layout root itself rather than the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_invite_records, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated hierarchy, but the view must be a ConstraintLayout, or the cast
   * at the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentInviteRecordsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID being searched,
    // and the code after the block turns that ID into the error message.
    missingId: {
      // The lookup order sets which ID is reported: if both iv_back and toolbar are absent, only
      // iv_back appears in the exception.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_agent_commission;
      LinearLayout layoutAgentCommission = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgentCommission == null) {
        break missingId;
      }

      id = R.id.layout_agent_commission_list;
      LinearLayout layoutAgentCommissionList = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgentCommissionList == null) {
        break missingId;
      }

      id = R.id.layout_member_list;
      LinearLayout layoutMemberList = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agent_commission_empty;
      TextView tvAgentCommissionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentCommissionEmpty == null) {
        break missingId;
      }

      id = R.id.tv_agent_commission_summary;
      TextView tvAgentCommissionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentCommissionSummary == null) {
        break missingId;
      }

      id = R.id.tv_member_empty;
      TextView tvMemberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEmpty == null) {
        break missingId;
      }

      id = R.id.tv_month_active;
      TextView tvMonthActive = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthActive == null) {
        break missingId;
      }

      id = R.id.tv_month_registered;
      TextView tvMonthRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthRegistered == null) {
        break missingId;
      }

      id = R.id.tv_month_valid;
      TextView tvMonthValid = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthValid == null) {
        break missingId;
      }

      id = R.id.tv_rebate_title;
      TextView tvRebateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRebateTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_today_deposit;
      TextView tvTodayDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDeposit == null) {
        break missingId;
      }

      id = R.id.tv_today_rebate;
      TextView tvTodayRebate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayRebate == null) {
        break missingId;
      }

      id = R.id.tv_today_registered;
      TextView tvTodayRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayRegistered == null) {
        break missingId;
      }

      id = R.id.tv_today_withdraw;
      TextView tvTodayWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_total_members;
      TextView tvTotalMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMembers == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast ties the root's class to
      // ConstraintLayout.
      return new FragmentInviteRecordsBinding((ConstraintLayout) rootView, ivBack,
          layoutAgentCommission, layoutAgentCommissionList, layoutMemberList, toolbar,
          tvAgentCommissionEmpty, tvAgentCommissionSummary, tvMemberEmpty, tvMonthActive,
          tvMonthRegistered, tvMonthValid, tvRebateTitle, tvRefresh, tvTodayDeposit, tvTodayRebate,
          tvTodayRegistered, tvTodayWithdraw, tvTotalMembers);
    }
    // getResourceName gives the full package:type/entry form, for instance
    // com.ralvolix:id/tv_refresh, which points straight at the failing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure happens at bind time and names the ID, instead of surfacing later as a null
    // field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
