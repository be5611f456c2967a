/*
 * Wraps the fragment_agent_center layout in an object holding typed references to its root
 * ConstraintLayout and 23 named child views, so callers reach them through fields instead of
 * repeated findViewById calls. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor. bind looks up every id in a fixed order and either returns a fully
 * populated instance or throws an exception naming the first id it could not find. As a result,
 * every public field of an existing instance is non-null, and since all fields are final the
 * references never change afterwards.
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
 * Implements ViewBinding so code that only knows the interface can still get the root view through
 * getRoot.
 */
public final class FragmentAgentCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout; bind casts the incoming view to this type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Declared as TextView, so the layout element with id iv_back must be a TextView or a subclass;
   * any other view type makes the typed assignment in bind fail with a ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final TextView ivBack;

  /**
   * Each of the five nav groups is bound as a LinearLayout container plus a separate ImageView
   * icon and TextView label, so a layout that drops any one of these fifteen views fails in bind
   * rather than later at use.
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
  public final TextView tvAgentSystem;

  @NonNull
  public final TextView tvTitle;

  /**
   * Does no checks of its own and only stores references; bind has already rejected any null
   * argument before calling it.
   */
  private FragmentAgentCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNav, @NonNull LinearLayout contentContainer,
      @NonNull TextView ivBack, @NonNull LinearLayout navFinance, @NonNull ImageView navFinanceIcon,
      @NonNull TextView navFinanceText, @NonNull LinearLayout navHome,
      @NonNull ImageView navHomeIcon, @NonNull TextView navHomeText,
      @NonNull LinearLayout navMember, @NonNull ImageView navMemberIcon,
      @NonNull TextView navMemberText, @NonNull LinearLayout navNotice,
      @NonNull ImageView navNoticeIcon, @NonNull TextView navNoticeText,
      @NonNull LinearLayout navPromotion, @NonNull ImageView navPromotionIcon,
      @NonNull TextView navPromotionText, @NonNull ProgressBar progress,
      @NonNull NestedScrollView scrollContent, @NonNull Toolbar toolbar,
      @NonNull TextView tvAgentSystem, @NonNull TextView tvTitle) {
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
    this.tvAgentSystem = tvAgentSystem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes have nothing to build LayoutParams
    // from, and the returned root is detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies LayoutParams for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_agent_center, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so the lookups behave the same in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentAgentCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so after a break id still holds the id
    // that failed; for example, if nav_home is absent, the first six lookups succeed, id is
    // R.id.nav_home, and the exception names nav_home even if later ids are also missing.
    missingId: {
      id = R.id.bottom_nav;
      // The lookup searches the views inside rootView, and the type of the result comes only from
      // the local variable it is assigned to.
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
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_agent_system;
      TextView tvAgentSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentSystem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view; the cast also requires rootView itself to
      // be a ConstraintLayout, otherwise a ClassCastException escapes here.
      return new FragmentAgentCenterBinding((ConstraintLayout) rootView, bottomNav,
          contentContainer, ivBack, navFinance, navFinanceIcon, navFinanceText, navHome, navHomeIcon,
          navHomeText, navMember, navMemberIcon, navMemberText, navNotice, navNoticeIcon,
          navNoticeText, navPromotion, navPromotionIcon, navPromotionText, progress, scrollContent,
          toolbar, tvAgentSystem, tvTitle);
    }
    // Reached only through a break. The resource name, such as "com.ralvolix:id/toolbar", makes the
    // failure readable where the bare integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull return contract, so bind never hands back a partly bound instance
    // and the failure surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
