/*
 * Binds the views of the fragment_invite layout to typed fields. Both inflate overloads build the
 * tree from R.layout.fragment_invite and pass its root to bind. bind looks up each required child
 * in a fixed order, throws naming the first missing id, and otherwise builds the binding through
 * the private constructor. As a result, every public field of a returned binding refers to a view
 * inside the root.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInviteNow;

  @NonNull
  public final LinearLayout inviteBottomNav;

  /**
   * A nested ConstraintLayout found by id below the root; it is a different view from rootView
   * even though both share this type.
   */
  @NonNull
  public final ConstraintLayout inviteContent;

  @NonNull
  public final ImageView ivInviteBanner;

  @NonNull
  public final LinearLayout navInvite;

  @NonNull
  public final LinearLayout navRecords;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvInviteTitle;

  /**
   * Reached only from bind after all eight lookups succeed; several parameters share a type, so
   * the argument order in that call must match this one.
   */
  private FragmentInviteBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInviteNow,
      @NonNull LinearLayout inviteBottomNav, @NonNull ConstraintLayout inviteContent,
      @NonNull ImageView ivInviteBanner, @NonNull LinearLayout navInvite,
      @NonNull LinearLayout navRecords, @NonNull TextView tvExit, @NonNull TextView tvInviteTitle) {
    this.rootView = rootView;
    this.btnInviteNow = btnInviteNow;
    this.inviteBottomNav = inviteBottomNav;
    this.inviteContent = inviteContent;
    this.ivInviteBanner = ivInviteBanner;
    this.navInvite = navInvite;
    this.navRecords = navRecords;
    this.tvExit = tvExit;
    this.tvInviteTitle = tvInviteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself reaches bind; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // with its id, which is then reported.
    int id;
    // A failed check breaks out with id set to the missing view's id. For example, if nav_records
    // is the first absent view, the message names nav_records.
    missingId: {
      id = R.id.btn_invite_now;
      Button btnInviteNow = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteNow == null) {
        break missingId;
      }

      id = R.id.invite_bottom_nav;
      LinearLayout inviteBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (inviteBottomNav == null) {
        break missingId;
      }

      id = R.id.invite_content;
      ConstraintLayout inviteContent = ViewBindings.findChildViewById(rootView, id);
      if (inviteContent == null) {
        break missingId;
      }

      id = R.id.iv_invite_banner;
      ImageView ivInviteBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteBanner == null) {
        break missingId;
      }

      id = R.id.nav_invite;
      LinearLayout navInvite = ViewBindings.findChildViewById(rootView, id);
      if (navInvite == null) {
        break missingId;
      }

      id = R.id.nav_records;
      LinearLayout navRecords = ViewBindings.findChildViewById(rootView, id);
      if (navRecords == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found, so a wrongly
      // typed root surfaces as ClassCastException at this point.
      return new FragmentInviteBinding((ConstraintLayout) rootView, btnInviteNow, inviteBottomNav,
          inviteContent, ivInviteBanner, navInvite, navRecords, tvExit, tvInviteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
