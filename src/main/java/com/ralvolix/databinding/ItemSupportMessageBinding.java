/*
 * Wraps the item_support_message layout in typed references to its LinearLayout root and eight
 * named views: three ImageViews, two LinearLayouts and three TextViews. Both inflate overloads end
 * in bind. bind looks up each child below the root in a fixed order and stops at the first one
 * that is absent. One of the eight fields, messageRow, is not looked up: it is the root itself.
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

import com.ralvolix.R;

public final class ItemSupportMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatarLeft;

  @NonNull
  public final ImageView ivAvatarRight;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final LinearLayout messageContent;

  /**
   * Always the same object as rootView, because bind casts the root instead of searching for a
   * child, so changes made through either reference affect the same view.
   */
  @NonNull
  public final LinearLayout messageRow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  private ItemSupportMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatarLeft, @NonNull ImageView ivAvatarRight,
      @NonNull ImageView ivContent, @NonNull LinearLayout messageContent,
      @NonNull LinearLayout messageRow, @NonNull TextView tvContent, @NonNull TextView tvSender,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.ivContent = ivContent;
    this.messageContent = messageContent;
    this.messageRow = messageRow;
    this.tvContent = tvContent;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent, while
    // parent still supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.item_support_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Any break leaves this block with id still holding the lookup that failed, which skips the
    // constructor.
    missingId: {
      id = R.id.iv_avatar_left;
      ImageView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      ImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.message_content;
      LinearLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // message_row is the root's own id, and a child search would not find it, so the root is
      // cast directly. No null check is needed, and id is left unchanged here.
      LinearLayout messageRow = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemSupportMessageBinding((LinearLayout) rootView, ivAvatarLeft, ivAvatarRight,
          ivContent, messageContent, messageRow, tvContent, tvSender, tvTime);
    }
    // getResourceName maps the numeric id back to its package:type/entry name. For example, if
    // iv_content is absent, the avatars were found first and the message names iv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
