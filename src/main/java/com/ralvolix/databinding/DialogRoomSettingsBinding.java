/*
 * Holds typed references to the views of the room settings dialog layout, whose root is a
 * ScrollView. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each of the twelve child
 * views by id. It builds the binding only when all of them are present, and otherwise throws an
 * exception naming the first id it could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogRoomSettingsBinding implements ViewBinding {
  /**
   * The layout's root view is kept private and exposed only through getRoot, with its concrete
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llMemberPreview;

  @NonNull
  public final LinearLayout llMemberSection;

  @NonNull
  public final LinearLayout llSettingBetRecord;

  @NonNull
  public final LinearLayout llSettingRecharge;

  @NonNull
  public final LinearLayout llSettingRules;

  @NonNull
  public final LinearLayout llSettingService;

  @NonNull
  public final LinearLayout llSettingTrend;

  @NonNull
  public final LinearLayout llSettingWithdraw;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvStat100;

  @NonNull
  public final TextView tvStat30;

  @NonNull
  public final TextView tvStat50;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument was found in the layout.
   */
  private DialogRoomSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llMemberPreview, @NonNull LinearLayout llMemberSection,
      @NonNull LinearLayout llSettingBetRecord, @NonNull LinearLayout llSettingRecharge,
      @NonNull LinearLayout llSettingRules, @NonNull LinearLayout llSettingService,
      @NonNull LinearLayout llSettingTrend, @NonNull LinearLayout llSettingWithdraw,
      @NonNull TextView tvMemberCount, @NonNull TextView tvStat100, @NonNull TextView tvStat30,
      @NonNull TextView tvStat50) {
    this.rootView = rootView;
    this.llMemberPreview = llMemberPreview;
    this.llMemberSection = llMemberSection;
    this.llSettingBetRecord = llSettingBetRecord;
    this.llSettingRecharge = llSettingRecharge;
    this.llSettingRules = llSettingRules;
    this.llSettingService = llSettingService;
    this.llSettingTrend = llSettingTrend;
    this.llSettingWithdraw = llSettingWithdraw;
    this.tvMemberCount = tvMemberCount;
    this.tvStat100 = tvStat100;
    this.tvStat30 = tvStat30;
    this.tvStat50 = tvStat50;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout params from a container
   * until something adds it.
   */
  @NonNull
  public static DialogRoomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is done separately below. When attachToParent is true, parent must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_room_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the lookups run in a fixed order and stop at the first view not found. If several
   * views are missing, only the first one in this order is reported.
   */
  @NonNull
  public static DialogRoomSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.ll_member_preview;
      // findChildViewById searches beneath rootView rather than rootView itself, so an id given to
      // the root would not be matched here.
      LinearLayout llMemberPreview = ViewBindings.findChildViewById(rootView, id);
      if (llMemberPreview == null) {
        break missingId;
      }

      id = R.id.ll_member_section;
      LinearLayout llMemberSection = ViewBindings.findChildViewById(rootView, id);
      if (llMemberSection == null) {
        break missingId;
      }

      id = R.id.ll_setting_bet_record;
      LinearLayout llSettingBetRecord = ViewBindings.findChildViewById(rootView, id);
      if (llSettingBetRecord == null) {
        break missingId;
      }

      id = R.id.ll_setting_recharge;
      LinearLayout llSettingRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llSettingRecharge == null) {
        break missingId;
      }

      id = R.id.ll_setting_rules;
      LinearLayout llSettingRules = ViewBindings.findChildViewById(rootView, id);
      if (llSettingRules == null) {
        break missingId;
      }

      id = R.id.ll_setting_service;
      LinearLayout llSettingService = ViewBindings.findChildViewById(rootView, id);
      if (llSettingService == null) {
        break missingId;
      }

      id = R.id.ll_setting_trend;
      LinearLayout llSettingTrend = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTrend == null) {
        break missingId;
      }

      id = R.id.ll_setting_withdraw;
      LinearLayout llSettingWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (llSettingWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_stat_100;
      TextView tvStat100 = ViewBindings.findChildViewById(rootView, id);
      if (tvStat100 == null) {
        break missingId;
      }

      id = R.id.tv_stat_30;
      TextView tvStat30 = ViewBindings.findChildViewById(rootView, id);
      if (tvStat30 == null) {
        break missingId;
      }

      id = R.id.tv_stat_50;
      TextView tvStat50 = ViewBindings.findChildViewById(rootView, id);
      if (tvStat50 == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's ScrollView root. Any other view type
      // throws ClassCastException here, even when all twelve children were found.
      return new DialogRoomSettingsBinding((ScrollView) rootView, llMemberPreview, llMemberSection,
          llSettingBetRecord, llSettingRecharge, llSettingRules, llSettingService, llSettingTrend,
          llSettingWithdraw, tvMemberCount, tvStat100, tvStat30, tvStat50);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, such as ...:id/ll_member_section, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means that any binding that exists has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
