/*
 * Gives an item_room_member row typed access to its avatar image, a fallback text view and two
 * more text views. Either inflate overload ends in bind, which looks up the four children in field
 * order and builds the holder only if all are present. The two avatar ids are the same R.id
 * constants that ItemRoomMemberPreviewBinding looks up, though that binding's root is a
 * FrameLayout rather than this LinearLayout.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralvolix.R;

/** ViewBinding for the item_room_member layout. */
public final class ItemRoomMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the view carrying iv_member_avatar to this type through the generic
   * findChildViewById. A layout that uses another view class under that id fails with a
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberAvatarFallback;

  @NonNull
  public final TextView tvMemberBadge;

  @NonNull
  public final TextView tvMemberName;

  private ItemRoomMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivMemberAvatar, @NonNull TextView tvMemberAvatarFallback,
      @NonNull TextView tvMemberBadge, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberAvatarFallback = tvMemberAvatarFallback;
    this.tvMemberBadge = tvMemberBadge;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps bind working on the row itself. A
    // true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_room_member, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMemberBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_member_badge;
      TextView tvMemberBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberBadge == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      return new ItemRoomMemberBinding((LinearLayout) rootView, ivMemberAvatar,
          tvMemberAvatarFallback, tvMemberBadge, tvMemberName);
    }
    // Reached only by a break, with id naming the first missing child. For example, id is
    // R.id.tv_member_badge when the avatar and fallback exist but the badge does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
