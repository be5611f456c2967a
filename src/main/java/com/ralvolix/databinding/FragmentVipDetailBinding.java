/*
 * Wraps the fragment_vip_detail layout in typed fields. Either inflate overload builds the tree
 * and passes it to bind, which looks up nine views in a fixed order. It builds the binding only
 * when all nine are present; otherwise it throws an exception naming the first id it could not
 * find. getRoot returns the same ConstraintLayout that bind received.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvolix.R;

public final class FragmentVipDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * vipBenefitTable and vipRebateTable share the TableLayout type, so a swap between them would
   * not be caught by type checks; each one is tied only to its own id in bind.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tabVipBenefits;

  @NonNull
  public final TextView tabVipWithdraw;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableLayout vipBenefitTable;

  @NonNull
  public final ViewPager2 vipCardPager;

  @NonNull
  public final GridLayout vipPrivilegeGrid;

  @NonNull
  public final TableLayout vipRebateTable;

  @NonNull
  public final LinearLayout vipRulesList;

  /**
   * Reachable only from bind, which has already ruled out nulls for every argument.
   */
  private FragmentVipDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tabVipBenefits, @NonNull TextView tabVipWithdraw, @NonNull Toolbar toolbar,
      @NonNull TableLayout vipBenefitTable, @NonNull ViewPager2 vipCardPager,
      @NonNull GridLayout vipPrivilegeGrid, @NonNull TableLayout vipRebateTable,
      @NonNull LinearLayout vipRulesList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabVipBenefits = tabVipBenefits;
    this.tabVipWithdraw = tabVipWithdraw;
    this.toolbar = toolbar;
    this.vipBenefitTable = vipBenefitTable;
    this.vipCardPager = vipCardPager;
    this.vipPrivilegeGrid = vipPrivilegeGrid;
    this.vipRebateTable = vipRebateTable;
    this.vipRulesList = vipRulesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout's own root, which bind
    // needs. The parent still shapes the layout parameters, and the attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set to the failing id, while success returns from
    // inside the block, so the lines after it run only on failure.
    missingId: {
      // Order decides which id is reported. For example, if both tab_vip_withdraw and
      // vip_rules_list were missing, the break would happen at tab_vip_withdraw and vip_rules_list
      // would never be checked.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_vip_benefits;
      TextView tabVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tabVipBenefits == null) {
        break missingId;
      }

      id = R.id.tab_vip_withdraw;
      TextView tabVipWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tabVipWithdraw == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vip_benefit_table;
      TableLayout vipBenefitTable = ViewBindings.findChildViewById(rootView, id);
      if (vipBenefitTable == null) {
        break missingId;
      }

      id = R.id.vip_card_pager;
      ViewPager2 vipCardPager = ViewBindings.findChildViewById(rootView, id);
      if (vipCardPager == null) {
        break missingId;
      }

      id = R.id.vip_privilege_grid;
      GridLayout vipPrivilegeGrid = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilegeGrid == null) {
        break missingId;
      }

      id = R.id.vip_rebate_table;
      TableLayout vipRebateTable = ViewBindings.findChildViewById(rootView, id);
      if (vipRebateTable == null) {
        break missingId;
      }

      id = R.id.vip_rules_list;
      LinearLayout vipRulesList = ViewBindings.findChildViewById(rootView, id);
      if (vipRulesList == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of the wrong class throws
      // ClassCastException, not the missing-view exception.
      return new FragmentVipDetailBinding((ConstraintLayout) rootView, ivBack, tabVipBenefits,
          tabVipWithdraw, toolbar, vipBenefitTable, vipCardPager, vipPrivilegeGrid, vipRebateTable,
          vipRulesList);
    }
    // Turns the failing numeric id into its resource name so the message names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
