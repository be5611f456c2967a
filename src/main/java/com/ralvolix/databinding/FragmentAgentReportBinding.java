/*
 * Wraps the fragment_agent_report layout in an object holding typed references to its root
 * ConstraintLayout and 22 named child views. Inflation and binding follow one path: each inflate
 * overload calls bind, which finds every required id in a fixed order and is the only caller of
 * the private constructor. A successful bind therefore yields an instance whose public fields are
 * all non-null and final, while any missing id aborts with an exception naming that id. Unlike the
 * agent-center binding, there is no tv_agent_system field, and ivBack is an ImageView rather than
 * a TextView.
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

import com.ralvolix.R;

/**
 * getRoot from ViewBinding is the only way to reach the root view, since the field holding it is
 * private.
 */
public final class FragmentAgentReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Declared as ImageView, so the element with id iv_back in this layout must be an ImageView or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Each of the five nav entries is bound as three separate views, a LinearLayout container, an
   * ImageView icon and a TextView label, and all fifteen are required by bind.
   */
  @NonNull
  public final LinearLayout navFinance;

  @NonNull
  public final ImageView navFinanceIcon;

  @NonNull
  public final TextView navFinanceText;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final ImageView navHomeIcon;

  @NonNull
  public final TextView navHomeText;

  @NonNull
  public final LinearLayout navMember;

  @NonNull
  public final ImageView navMemberIcon;

  @NonNull
  public final TextView navMemberText;

  @NonNull
  public final LinearLayout navNotice;

  @NonNull
  public final ImageView navNoticeIcon;

  @NonNull
  public final TextView navNoticeText;

  @NonNull
  public final LinearLayout navPromotion;

  @NonNull
  public final ImageView navPromotionIcon;

  @NonNull
  public final TextView navPromotionText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references with no validation; bind has already checked each argument for null
   * before calling it.
   */
  private FragmentAgentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNav, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout navFinance, @NonNull ImageView navFinanceIcon,
      @NonNull TextView navFinanceText, @NonNull LinearLayout navHome,
      @NonNull ImageView navHomeIcon, @NonNull TextView navHomeText,
      @NonNull LinearLayout navMember, @NonNull ImageView navMemberIcon,
      @NonNull TextView navMemberText, @NonNull LinearLayout navNotice,
      @NonNull ImageView navNoticeIcon, @NonNull TextView navNoticeText,
      @NonNull LinearLayout navPromotion, @NonNull ImageView navPromotionIcon,
      @NonNull TextView navPromotionText, @NonNull ProgressBar progress,
      @NonNull NestedScrollView scrollContent, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.contentContainer = contentContainer;
    this.ivBack = ivBack;
    this.navFinance = navFinance;
    this.navFinanceIcon = navFinanceIcon;
    this.navFinanceText = navFinanceText;
    this.navHome = navHome;
    this.navHomeIcon = navHomeIcon;
    this.navHomeText = navHomeText;
    this.navMember = navMember;
    this.navMemberIcon = navMemberIcon;
    this.navMemberText = navMemberText;
    this.navNotice = navNotice;
    this.navNoticeIcon = navNoticeIcon;
    this.navNoticeText = navNoticeText;
    this.navPromotion = navPromotion;
    this.navPromotionIcon = navPromotionIcon;
    this.navPromotionText = navPromotionText;
    this.progress = progress;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams, and the returned
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; a non-null parent is
    // still used to generate that root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_agent_report, parent, false);
    // When this is true, parent must be non-null, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so a break leaves it pointing at the first id that
    // was not found; with toolbar absent, for instance, twenty lookups pass and the exception
    // names toolbar.
    missingId: {
      id = R.id.bottom_nav;
      // Searches the views inside rootView; the lookup does no type check, so the result's type is
      // fixed only by this local variable.
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nav_finance;
      LinearLayout navFinance = ViewBindings.findChildViewById(rootView, id);
      if (navFinance == null) {
        break missingId;
      }

      id = R.id.nav_finance_icon;
      ImageView navFinanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (navFinanceIcon == null) {
        break missingId;
      }

      id = R.id.nav_finance_text;
      TextView navFinanceText = ViewBindings.findChildViewById(rootView, id);
      if (navFinanceText == null) {
        break missingId;
      }

      id = R.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_home_icon;
      ImageView navHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navHomeIcon == null) {
        break missingId;
      }

      id = R.id.nav_home_text;
      TextView navHomeText = ViewBindings.findChildViewById(rootView, id);
      if (navHomeText == null) {
        break missingId;
      }

      id = R.id.nav_member;
      LinearLayout navMember = ViewBindings.findChildViewById(rootView, id);
      if (navMember == null) {
        break missingId;
      }

      id = R.id.nav_member_icon;
      ImageView navMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (navMemberIcon == null) {
        break missingId;
      }

      id = R.id.nav_member_text;
      TextView navMemberText = ViewBindings.findChildViewById(rootView, id);
      if (navMemberText == null) {
        break missingId;
      }

      id = R.id.nav_notice;
      LinearLayout navNotice = ViewBindings.findChildViewById(rootView, id);
      if (navNotice == null) {
        break missingId;
      }

      id = R.id.nav_notice_icon;
      ImageView navNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navNoticeIcon == null) {
        break missingId;
      }

      id = R.id.nav_notice_text;
      TextView navNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (navNoticeText == null) {
        break missingId;
      }

      id = R.id.nav_promotion;
      LinearLayout navPromotion = ViewBindings.findChildViewById(rootView, id);
      if (navPromotion == null) {
        break missingId;
      }

      id = R.id.nav_promotion_icon;
      ImageView navPromotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (navPromotionIcon == null) {
        break missingId;
      }

      id = R.id.nav_promotion_text;
      TextView navPromotionText = ViewBindings.findChildViewById(rootView, id);
      if (navPromotionText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; rootView must itself be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new FragmentAgentReportBinding((ConstraintLayout) rootView, bottomNav, contentContainer,
          ivBack, navFinance, navFinanceIcon, navFinanceText, navHome, navHomeIcon, navHomeText,
          navMember, navMemberIcon, navMemberText, navNotice, navNoticeIcon, navNoticeText,
          navPromotion, navPromotionIcon, navPromotionText, progress, scrollContent, toolbar,
          tvTitle);
    }
    // Only a break reaches this line, and the resource name turns the failing integer id into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull contract, so a layout without one of
    // the required views fails at bind time rather than later at use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
