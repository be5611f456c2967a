/*
 * Builds typed references to fourteen views of the draw history layout and exposes its
 * LinearLayout root through getRoot. inflate inflates the layout detached, optionally adds it to a
 * parent, and hands it to bind. bind looks up the ids in alphabetical order of id name and leaves
 * a labeled block on the first missing one, throwing with that id's name. Otherwise it passes all
 * fourteen views to the private constructor, and the final fields stay fixed for the binding's
 * life.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Typed view references for R.layout.fragment_draw_history: the history/trend switch, the date
 * range with its query button, the draw list, the trend rows and the empty text.
 */
public final class FragmentDrawHistoryBinding implements ViewBinding {
  /**
   * Private. getRoot is its only accessor.
   */
  private final LinearLayout rootView;

  public final FrameLayout flHistoryContent;

  public final ImageView ivBack;

  public final LinearLayout llEndDate;

  public final LinearLayout llHistorySwitch;

  public final LinearLayout llStartDate;

  public final RecyclerView recyclerDrawHistory;

  /**
   * Both the ScrollView and the RecyclerView must exist in the layout at the same time, since bind
   * requires each of them.
   */
  public final ScrollView svTrendContent;

  public final TextView tvDateHeader;

  public final TextView tvEmpty;

  public final TextView tvEndDate;

  public final TextView tvQueryData;

  public final TextView tvStartDate;

  public final TextView tvTabHistory;

  public final TextView tvTabTrend;

  /**
   * The parameter order must match the call in bind. Seven TextView parameters follow one another
   * from tvDateHeader to tvTabTrend, so swapping two of them would still compile but leave fields
   * pointing at the wrong views.
   */
  private FragmentDrawHistoryBinding(LinearLayout rootView, FrameLayout flHistoryContent, ImageView ivBack, LinearLayout llEndDate, LinearLayout llHistorySwitch, LinearLayout llStartDate, RecyclerView recyclerDrawHistory, ScrollView svTrendContent, TextView tvDateHeader, TextView tvEmpty, TextView tvEndDate, TextView tvQueryData, TextView tvStartDate, TextView tvTabHistory, TextView tvTabTrend) {
    this.rootView = rootView;
    this.flHistoryContent = flHistoryContent;
    this.ivBack = ivBack;
    this.llEndDate = llEndDate;
    this.llHistorySwitch = llHistorySwitch;
    this.llStartDate = llStartDate;
    this.recyclerDrawHistory = recyclerDrawHistory;
    this.svTrendContent = svTrendContent;
    this.tvDateHeader = tvDateHeader;
    this.tvEmpty = tvEmpty;
    this.tvEndDate = tvEndDate;
    this.tvQueryData = tvQueryData;
    this.tvStartDate = tvStartDate;
    this.tvTabHistory = tvTabHistory;
    this.tvTabTrend = tvTabTrend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root reaches bind. With true, the inflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.fragment_draw_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawHistoryBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup, so after a break it names the first view not found. Because
    // lookups run in alphabetical id order, if both tv_tab_history and fl_history_content are
    // missing, the message names fl_history_content.
    int id;
    missingId: {
      id = R.id.fl_history_content;
      FrameLayout flHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (flHistoryContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_end_date;
      LinearLayout llEndDate = ViewBindings.findChildViewById(rootView, id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.ll_history_switch;
      LinearLayout llHistorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (llHistorySwitch == null) {
        break missingId;
      }

      id = R.id.ll_start_date;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.recycler_draw_history;
      RecyclerView recyclerDrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrawHistory == null) {
        break missingId;
      }

      id = R.id.sv_trend_content;
      // A view at sv_trend_content that is not a ScrollView fails the cast on assignment with
      // ClassCastException.
      ScrollView svTrendContent = ViewBindings.findChildViewById(rootView, id);
      if (svTrendContent == null) {
        break missingId;
      }

      id = R.id.tv_date_header;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_query_data;
      TextView tvQueryData = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryData == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_tab_history;
      TextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      id = R.id.tv_tab_trend;
      TextView tvTabTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTrend == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentDrawHistoryBinding((LinearLayout) rootView, flHistoryContent, ivBack, llEndDate, llHistorySwitch, llStartDate, recyclerDrawHistory, svTrendContent, tvDateHeader, tvEmpty, tvEndDate, tvQueryData, tvStartDate, tvTabHistory, tvTabTrend);
    }
    // Only the break path reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
