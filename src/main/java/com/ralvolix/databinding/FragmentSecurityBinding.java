/*
 * Binds the fragment_security layout, whose root is a ConstraintLayout, to ten required views: two
 * Buttons, two RelativeLayouts, an ImageView, an appcompat Toolbar and four TextViews. Either
 * inflate overload produces the root and passes it to bind. bind looks up each id in a fixed order
 * and stops at the first one that is absent. It then throws a NullPointerException naming that id;
 * if none is absent, it builds the binding with final references.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearRemembered;

  @NonNull
  public final Button btnSwitchAccount;

  @NonNull
  public final RelativeLayout itemChangePassword;

  @NonNull
  public final RelativeLayout itemFundPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final TextView tvRememberedUsername;

  @NonNull
  public final TextView tvSecurityNickname;

  @NonNull
  public final TextView tvSecurityUsername;

  /**
   * Private, so bind alone supplies the arguments, each of them already checked for null.
   */
  private FragmentSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearRemembered, @NonNull Button btnSwitchAccount,
      @NonNull RelativeLayout itemChangePassword, @NonNull RelativeLayout itemFundPassword,
      @NonNull ImageView ivBack, @NonNull Toolbar toolbar, @NonNull TextView tvLoginStatus,
      @NonNull TextView tvRememberedUsername, @NonNull TextView tvSecurityNickname,
      @NonNull TextView tvSecurityUsername) {
    this.rootView = rootView;
    this.btnClearRemembered = btnClearRemembered;
    this.btnSwitchAccount = btnSwitchAccount;
    this.itemChangePassword = itemChangePassword;
    this.itemFundPassword = itemFundPassword;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvLoginStatus = tvLoginStatus;
    this.tvRememberedUsername = tvRememberedUsername;
    this.tvSecurityNickname = tvSecurityNickname;
    this.tvSecurityUsername = tvSecurityUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so no container supplies layout parameters and the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // must cast. With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_security, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityBinding bind(@NonNull View rootView) {
    // Written before every lookup so that, after a break, it holds the id whose view was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_clear_remembered;
      Button btnClearRemembered = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRemembered == null) {
        break missingId;
      }

      id = R.id.btn_switch_account;
      Button btnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      // Typed as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass.
      // Otherwise the typed assignment throws ClassCastException rather than taking the missing-id
      // path.
      id = R.id.item_change_password;
      RelativeLayout itemChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (itemChangePassword == null) {
        break missingId;
      }

      id = R.id.item_fund_password;
      RelativeLayout itemFundPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemFundPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar. A platform android.widget.Toolbar with this id
      // would fail the typed assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_remembered_username;
      TextView tvRememberedUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberedUsername == null) {
        break missingId;
      }

      id = R.id.tv_security_nickname;
      TextView tvSecurityNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityNickname == null) {
        break missingId;
      }

      id = R.id.tv_security_username;
      TextView tvSecurityUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentSecurityBinding((ConstraintLayout) rootView, btnClearRemembered,
          btnSwitchAccount, itemChangePassword, itemFundPassword, ivBack, toolbar, tvLoginStatus,
          tvRememberedUsername, tvSecurityNickname, tvSecurityUsername);
    }
    // For example, if tv_login_status is absent, the six lookups before it succeed and the message
    // names id/tv_login_status in the package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
