/*
 * Holds typed references to the views of the dialog_game_trend layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up nine required child views by ID
 * in a fixed order and hands them, with the root, to the private constructor, so a returned
 * binding never holds a null view. Callers read the final public fields directly and use getRoot
 * to place the layout in a dialog or container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogGameTrendBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which can return it as a LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a view found under the root by its layout ID and assigned once;
   * bind throws rather than leave any of them null.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTrendContent;

  @NonNull
  public final LinearLayout llTrendFilters;

  @NonNull
  public final LinearLayout llTrendSummary;

  @NonNull
  public final TextView tvTrendFilter20;

  @NonNull
  public final TextView tvTrendFilter40;

  @NonNull
  public final TextView tvTrendFilter80;

  @NonNull
  public final TextView tvTrendTabChart;

  @NonNull
  public final TextView tvTrendTabHistory;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogGameTrendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTrendContent, @NonNull LinearLayout llTrendFilters,
      @NonNull LinearLayout llTrendSummary, @NonNull TextView tvTrendFilter20,
      @NonNull TextView tvTrendFilter40, @NonNull TextView tvTrendFilter80,
      @NonNull TextView tvTrendTabChart, @NonNull TextView tvTrendTabHistory) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTrendContent = llTrendContent;
    this.llTrendFilters = llTrendFilters;
    this.llTrendSummary = llTrendSummary;
    this.tvTrendFilter20 = tvTrendFilter20;
    this.tvTrendFilter40 = tvTrendFilter40;
    this.tvTrendFilter80 = tvTrendFilter80;
    this.tvTrendTabChart = tvTrendTabChart;
    this.tvTrendTabHistory = tvTrendTabHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters for
    // the root. It also keeps the returned view as the layout root rather than the parent, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.dialog_game_trend, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameTrendBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path. id always holds the ID of the last
    // lookup tried, so after a break it names the missing view. For example, if iv_close is found
    // but ll_trend_content is not, id stays R.id.ll_trend_content and the remaining seven views
    // are not searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_trend_content;
      LinearLayout llTrendContent = ViewBindings.findChildViewById(rootView, id);
      if (llTrendContent == null) {
        break missingId;
      }

      id = R.id.ll_trend_filters;
      LinearLayout llTrendFilters = ViewBindings.findChildViewById(rootView, id);
      if (llTrendFilters == null) {
        break missingId;
      }

      id = R.id.ll_trend_summary;
      LinearLayout llTrendSummary = ViewBindings.findChildViewById(rootView, id);
      if (llTrendSummary == null) {
        break missingId;
      }

      id = R.id.tv_trend_filter_20;
      TextView tvTrendFilter20 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendFilter20 == null) {
        break missingId;
      }

      id = R.id.tv_trend_filter_40;
      TextView tvTrendFilter40 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendFilter40 == null) {
        break missingId;
      }

      id = R.id.tv_trend_filter_80;
      TextView tvTrendFilter80 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendFilter80 == null) {
        break missingId;
      }

      id = R.id.tv_trend_tab_chart;
      TextView tvTrendTabChart = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTabChart == null) {
        break missingId;
      }

      id = R.id.tv_trend_tab_history;
      TextView tvTrendTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTabHistory == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogGameTrendBinding((LinearLayout) rootView, ivClose, llTrendContent,
          llTrendFilters, llTrendSummary, tvTrendFilter20, tvTrendFilter40, tvTrendFilter80,
          tvTrendTabChart, tvTrendTabHistory);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
