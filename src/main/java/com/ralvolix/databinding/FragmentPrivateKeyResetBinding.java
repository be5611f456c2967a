/*
 * Gives typed access to the nine required views of the fragment_private_key_reset layout, rooted
 * in a ConstraintLayout. Both inflate overloads inflate that layout and end in bind, which looks
 * up each child by ID in declaration order. bind returns a holder only when every view exists and
 * otherwise throws with the name of the first missing ID.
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

/**
 * Fields are final and filled once, so each holder stays tied to the single root it was bound
 * from.
 */
public final class FragmentPrivateKeyResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final EditText etResetPassword;

  @NonNull
  public final EditText etResetPasswordConfirm;

  @NonNull
  public final EditText etResetPrivateKey;

  @NonNull
  public final EditText etResetUsername;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLoginSide;

  @NonNull
  public final TextView tvContactService;

  /**
   * Reachable only through bind, which supplies views it has already checked for null.
   */
  private FragmentPrivateKeyResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnResetPassword, @NonNull EditText etResetPassword,
      @NonNull EditText etResetPasswordConfirm, @NonNull EditText etResetPrivateKey,
      @NonNull EditText etResetUsername, @NonNull ImageView ivBg, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llLoginSide, @NonNull TextView tvContactService) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.etResetPassword = etResetPassword;
    this.etResetPasswordConfirm = etResetPasswordConfirm;
    this.etResetPrivateKey = etResetPrivateKey;
    this.etResetUsername = etResetUsername;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.llLoginSide = llLoginSide;
    this.tvContactService = tvContactService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout parameters; the caller is responsible for
   * placing it in a view tree.
   */
  @NonNull
  public static FragmentPrivateKeyResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateKeyResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, with the parent used only for layout parameters. This keeps
    // the inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.fragment_private_key_reset, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateKeyResetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return. id still holds the ID that failed,
    // which the lines after the block use to build the message.
    missingId: {
      // Searched first, so if it is missing the error names btn_reset_password even when later
      // views such as iv_logo are also absent.
      id = R.id.btn_reset_password;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.et_reset_password;
      EditText etResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (etResetPassword == null) {
        break missingId;
      }

      id = R.id.et_reset_password_confirm;
      EditText etResetPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etResetPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_reset_private_key;
      EditText etResetPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (etResetPrivateKey == null) {
        break missingId;
      }

      id = R.id.et_reset_username;
      EditText etResetUsername = ViewBindings.findChildViewById(rootView, id);
      if (etResetUsername == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed; the lookups above do not
      // check the root's own type.
      return new FragmentPrivateKeyResetBinding((ConstraintLayout) rootView, btnResetPassword,
          etResetPassword, etResetPasswordConfirm, etResetPrivateKey, etResetUsername, ivBg, ivLogo,
          llLoginSide, tvContactService);
    }
    // Resolves the failed ID to its resource name so the NullPointerException message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
