/*
 * Binds an item_room_member_preview view whose FrameLayout root holds an avatar image and a
 * fallback text view. The inflate overloads inflate the view and delegate to bind. bind looks up
 * both children and returns the holder, or throws a NullPointerException naming the first one
 * missing.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralvolix.R;

/** ViewBinding for the item_room_member_preview layout. */
public final class ItemRoomMemberPreviewBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout. bind casts to that type only after both children are
   * found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberAvatarFallback;

  private ItemRoomMemberPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivMemberAvatar, @NonNull TextView tvMemberAvatarFallback) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberAvatarFallback = tvMemberAvatarFallback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMemberPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMemberPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so bind receives this item's root. Attaching
    // is done by addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_room_member_preview, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMemberPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_member_avatar;
      ShapeableImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_member_avatar_fallback;
      TextView tvMemberAvatarFallback = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAvatarFallback == null) {
        break missingId;
      }

      return new ItemRoomMemberPreviewBinding((FrameLayout) rootView, ivMemberAvatar,
          tvMemberAvatarFallback);
    }
    // Example: if only tv_member_avatar_fallback is absent, id holds its R.id value here, because
    // iv_member_avatar was looked up and found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
