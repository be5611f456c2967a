/*
 * Inflates or wraps the fragment_register layout and keeps direct references to nine of its views
 * under a ConstraintLayout root. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves every required id in a fixed order and creates the binding only when all of
 * them are found. Otherwise it throws a NullPointerException that names the first id it could not
 * find. Every field is final and set once, so a binding keeps pointing at the views of the one
 * tree it was built from.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etRegInviteCode;

  @NonNull
  public final EditText etRegPassword;

  @NonNull
  public final EditText etRegPasswordConfirm;

  @NonNull
  public final EditText etRegUsername;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLoginSide;

  @NonNull
  public final TextView tvContactService;

  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister,
      @NonNull EditText etRegInviteCode, @NonNull EditText etRegPassword,
      @NonNull EditText etRegPasswordConfirm, @NonNull EditText etRegUsername,
      @NonNull ImageView ivBg, @NonNull ImageView ivLogo, @NonNull LinearLayout llLoginSide,
      @NonNull TextView tvContactService) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etRegInviteCode = etRegInviteCode;
    this.etRegPassword = etRegPassword;
    this.etRegPasswordConfirm = etRegPasswordConfirm;
    this.etRegUsername = etRegUsername;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.llLoginSide = llLoginSide;
    this.tvContactService = tvContactService;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout parameters from
    // a container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the inflated layout itself rather
    // than parent, which is the view bind must cast. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the id that failed.
    int id;
    missingId: {
      id = R.id.btn_register;
      // The lookup is generic, so assigning its result to a Button adds a cast. A view with this
      // id but of another type throws ClassCastException instead of reaching the missing-id path.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_reg_invite_code;
      EditText etRegInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegInviteCode == null) {
        break missingId;
      }

      id = R.id.et_reg_password;
      EditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegPassword == null) {
        break missingId;
      }

      id = R.id.et_reg_password_confirm;
      EditText etRegPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etRegPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_reg_username;
      EditText etRegUsername = ViewBindings.findChildViewById(rootView, id);
      if (etRegUsername == null) {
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

      id = R.id.ll_login_side;
      LinearLayout llLoginSide = ViewBindings.findChildViewById(rootView, id);
      if (llLoginSide == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, btnRegister,
          etRegInviteCode, etRegPassword, etRegPasswordConfirm, etRegUsername, ivBg, ivLogo,
          llLoginSide, tvContactService);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so a missing et_reg_password produces a message ending in id/et_reg_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
