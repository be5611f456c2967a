/*
 * Holds typed references to the views of the fragment_profile layout so callers can reach them
 * without their own lookups. Both inflate overloads end in bind. bind finds every required view
 * under the root, wraps the four included menu rows in ItemProfileMenuBinding objects, and hands
 * everything to the private constructor. A binding therefore exists only when every listed view
 * was found. The root and all fields are fixed at construction, so one instance stays tied to one
 * inflated view tree.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * The constructor is private, so instances come only from bind, either directly on an existing
 * view or through either inflate overload.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The same view that bind received, kept under its ConstraintLayout type so getRoot can return
   * it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final CardView cardWallet;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final CardView cvInviteBtn;

  @NonNull
  public final CardView cvVipBtn;

  /**
   * These four fields wrap included rows rather than plain views. Each was built from the view
   * found under its own id, so a row's inner views are reached through the nested binding.
   */
  @NonNull
  public final ItemProfileMenuBinding itemBetRecords;

  @NonNull
  public final ItemProfileMenuBinding itemInviteList;

  @NonNull
  public final ItemProfileMenuBinding itemSubordinateDetail;

  @NonNull
  public final ItemProfileMenuBinding itemTodayDetail;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivInviteIcon;

  @NonNull
  public final ImageView ivRefreshBalance;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final RelativeLayout layoutUserInfo;

  @NonNull
  public final LinearLayout llBetRecords;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llSecurity;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvJoinDays;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUid;

  /**
   * The constructor stores the arguments as given and checks nothing, relying on bind having
   * already rejected every null lookup.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogout,
      @NonNull CardView cardWallet, @NonNull CardView cvAvatar, @NonNull CardView cvInviteBtn,
      @NonNull CardView cvVipBtn, @NonNull ItemProfileMenuBinding itemBetRecords,
      @NonNull ItemProfileMenuBinding itemInviteList,
      @NonNull ItemProfileMenuBinding itemSubordinateDetail,
      @NonNull ItemProfileMenuBinding itemTodayDetail, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivInviteIcon, @NonNull ImageView ivRefreshBalance,
      @NonNull ImageView ivVipIcon, @NonNull RelativeLayout layoutUserInfo,
      @NonNull LinearLayout llBetRecords, @NonNull LinearLayout llDetails,
      @NonNull LinearLayout llSecurity, @NonNull LinearLayout llWallet,
      @NonNull TextView tvBalance, @NonNull TextView tvJoinDays, @NonNull TextView tvNickname,
      @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cardWallet = cardWallet;
    this.cvAvatar = cvAvatar;
    this.cvInviteBtn = cvInviteBtn;
    this.cvVipBtn = cvVipBtn;
    this.itemBetRecords = itemBetRecords;
    this.itemInviteList = itemInviteList;
    this.itemSubordinateDetail = itemSubordinateDetail;
    this.itemTodayDetail = itemTodayDetail;
    this.ivAvatar = ivAvatar;
    this.ivInviteIcon = ivInviteIcon;
    this.ivRefreshBalance = ivRefreshBalance;
    this.ivVipIcon = ivVipIcon;
    this.layoutUserInfo = layoutUserInfo;
    this.llBetRecords = llBetRecords;
    this.llDetails = llDetails;
    this.llSecurity = llSecurity;
    this.llWallet = llWallet;
    this.tvBalance = tvBalance;
    this.tvJoinDays = tvJoinDays;
    this.tvNickname = tvNickname;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's top view gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false, so parent only supplies LayoutParams. With
    // true, inflate would return parent instead of the layout's own top view, and bind would then
    // search the wrong tree, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched for. Only a complete set of views reaches the return inside, and falling past the
    // block always means a view was missing.
    missingId: {
      id = R.id.btn_logout;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none carries the id.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.card_wallet;
      CardView cardWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardWallet == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      CardView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.cv_invite_btn;
      CardView cvInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvInviteBtn == null) {
        break missingId;
      }

      id = R.id.cv_vip_btn;
      CardView cvVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvVipBtn == null) {
        break missingId;
      }

      id = R.id.item_bet_records;
      View itemBetRecords = ViewBindings.findChildViewById(rootView, id);
      if (itemBetRecords == null) {
        break missingId;
      }
      // Each included row is bound right after it is found, before later lookups run. An exception
      // from ItemProfileMenuBinding.bind is not caught here, so it leaves this method without the
      // missing-view report.
      ItemProfileMenuBinding binding_itemBetRecords = ItemProfileMenuBinding.bind(itemBetRecords);

      id = R.id.item_invite_list;
      View itemInviteList = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteList == null) {
        break missingId;
      }
      ItemProfileMenuBinding binding_itemInviteList = ItemProfileMenuBinding.bind(itemInviteList);

      id = R.id.item_subordinate_detail;
      View itemSubordinateDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemSubordinateDetail == null) {
        break missingId;
      }
      ItemProfileMenuBinding binding_itemSubordinateDetail = ItemProfileMenuBinding.bind(itemSubordinateDetail);

      id = R.id.item_today_detail;
      View itemTodayDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemTodayDetail == null) {
        break missingId;
      }
      ItemProfileMenuBinding binding_itemTodayDetail = ItemProfileMenuBinding.bind(itemTodayDetail);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_invite_icon;
      ImageView ivInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteIcon == null) {
        break missingId;
      }

      id = R.id.iv_refresh_balance;
      ImageView ivRefreshBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBalance == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      RelativeLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_bet_records;
      LinearLayout llBetRecords = ViewBindings.findChildViewById(rootView, id);
      if (llBetRecords == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_security;
      LinearLayout llSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llSecurity == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout llWallet = ViewBindings.findChildViewById(rootView, id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_join_days;
      TextView tvJoinDays = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDays == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. Any other root type fails
      // here with ClassCastException, even after all lookups succeeded.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnLogout, cardWallet, cvAvatar,
          cvInviteBtn, cvVipBtn, binding_itemBetRecords, binding_itemInviteList,
          binding_itemSubordinateDetail, binding_itemTodayDetail, ivAvatar, ivInviteIcon,
          ivRefreshBalance, ivVipIcon, layoutUserInfo, llBetRecords, llDetails, llSecurity,
          llWallet, tvBalance, tvJoinDays, tvNickname, tvUid);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, with
    // btn_logout present and card_wallet absent, id holds R.id.card_wallet and the message ends in
    // id/card_wallet.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any listed id fails at bind time with this NullPointerException, not
    // later at a field's first use. Later lookups are never tried, so only one missing id is named
    // per attempt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
