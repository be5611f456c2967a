/*
 * Binds one avatar option: a LinearLayout root with a MaterialCardView, an image and a name text
 * view. Both inflate methods inflate the option layout and pass it to bind. bind finds the three
 * views in order and returns a binding only when all exist, otherwise throwing with the first
 * missing ID.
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

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class ItemAvatarOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialCardView, so its card-specific setters are available without a cast.
   */
  @NonNull
  public final MaterialCardView cardAvatar;

  /**
   * The ID iv_avatar also appears in ItemAnnouncementBinding; each binding searches only under its
   * own root, so the shared name does not clash.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAvatarName;

  private ItemAvatarOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardAvatar, @NonNull ImageView ivAvatar,
      @NonNull TextView tvAvatarName) {
    this.rootView = rootView;
    this.cardAvatar = cardAvatar;
    this.ivAvatar = ivAvatar;
    this.tvAvatarName = tvAvatarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView below attaches the root only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarOptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.card_avatar;
      MaterialCardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_name;
      TextView tvAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAvatarOptionBinding((LinearLayout) rootView, cardAvatar, ivAvatar,
          tvAvatarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
