/*
 * Binds the activity list screen layout, whose root is a ConstraintLayout. It holds a toolbar with
 * a back icon and a divider, a horizontal strip of four tab labels, a recycler list and an
 * empty-state label. Callers get a binding through either inflate overload or through bind on an
 * existing tree. bind resolves all ten children by id, stopping at the first missing one and
 * reporting it in an exception.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted without a
   * cast failure.
   */
  @NonNull
  public final View dividerToolbar;

  @NonNull
  public final HorizontalScrollView hsvActivityTabs;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerActivities;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTabAll;

  @NonNull
  public final TextView tvTabLottery;

  @NonNull
  public final TextView tvTabSports;

  @NonNull
  public final TextView tvTabVip;

  /**
   * Private, so every instance passes through bind's checks. All ten views are therefore non-null.
   */
  private FragmentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerToolbar, @NonNull HorizontalScrollView hsvActivityTabs,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerActivities,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvTabAll,
      @NonNull TextView tvTabLottery, @NonNull TextView tvTabSports, @NonNull TextView tvTabVip) {
    this.rootView = rootView;
    this.dividerToolbar = dividerToolbar;
    this.hsvActivityTabs = hsvActivityTabs;
    this.ivBack = ivBack;
    this.recyclerActivities = recyclerActivities;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTabAll = tvTabAll;
    this.tvTabLottery = tvTabLottery;
    this.tvTabSports = tvTabSports;
    this.tvTabVip = tvTabVip;
  }

  /**
   * Returns the typed ConstraintLayout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root, which bind
    // needs for its cast. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    // Requires a non-null parent whenever this flag is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The ten lookups run in declaration order. With several ids absent, only the earliest one is
    // reported, since the first break leaves the block.
    missingId: {
      id = R.id.divider_toolbar;
      // No narrowing cast is involved here, so this lookup can fail only by returning null.
      View dividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbar == null) {
        break missingId;
      }

      id = R.id.hsv_activity_tabs;
      HorizontalScrollView hsvActivityTabs = ViewBindings.findChildViewById(rootView, id);
      if (hsvActivityTabs == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_activities;
      // The inferred RecyclerView type means a view of another class with this id throws
      // ClassCastException instead of taking the break.
      RecyclerView recyclerActivities = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActivities == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The four tab labels are looked up one by one. Each must exist, or the binding is not
      // created.
      id = R.id.tv_tab_all;
      TextView tvTabAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAll == null) {
        break missingId;
      }

      id = R.id.tv_tab_lottery;
      TextView tvTabLottery = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLottery == null) {
        break missingId;
      }

      id = R.id.tv_tab_sports;
      TextView tvTabSports = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSports == null) {
        break missingId;
      }

      id = R.id.tv_tab_vip;
      TextView tvTabVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTabVip == null) {
        break missingId;
      }

      // Builds the binding only after all ten lookups succeed. The cast to ConstraintLayout throws
      // if bind was given a different root type.
      return new FragmentActivityBinding((ConstraintLayout) rootView, dividerToolbar,
          hsvActivityTabs, ivBack, recyclerActivities, toolbar, tvEmpty, tvTabAll, tvTabLottery,
          tvTabSports, tvTabVip);
    }
    // Resolves the missing id to its resource name, such as ...:id/tv_tab_vip, for the message
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
