/*
 * Ties the fragment_login layout to typed fields for its login button, remember checkbox, username
 * and password inputs, background and logo images, the register side panel and three text links.
 * Either inflate overload loads the layout and passes its root to bind. Bind resolves all ten IDs
 * in order and either returns a binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * All eleven fields are final and non-null once constructed, so callers may read etUsername or
 * etPassword without null checks.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llRegisterSide;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSkipLogin;

  /**
   * Private; only bind calls it, after each view has been found.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbRemember, @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull ImageView ivBg, @NonNull ImageView ivLogo, @NonNull LinearLayout llRegisterSide,
      @NonNull TextView tvContactService, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvSkipLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbRemember = cbRemember;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.llRegisterSide = llRegisterSide;
    this.tvContactService = tvContactService;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSkipLogin = tvSkipLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of the parent, which is
    // the view bind expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Setting attachToParent to true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds every ID below, otherwise this method throws.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Because btn_login is checked first, a layout lacking both btn_login and et_password
      // reports btn_login only.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remember;
      CheckBox cbRemember = ViewBindings.findChildViewById(rootView, id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_register_side;
      LinearLayout llRegisterSide = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterSide == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_skip_login;
      TextView tvSkipLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipLogin == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the root
      // is another layout class.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, cbRemember, etPassword,
          etUsername, ivBg, ivLogo, llRegisterSide, tvContactService, tvForgotPassword, tvSkipLogin);
    }
    // Turns the integer ID back into its full resource name, such as com.ralvolix:id/et_username,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
