/*
 * Binds one announcement-comment row: a LinearLayout root with four text views for avatar,
 * content, name and time. Both inflate methods inflate the row layout and call bind. bind finds
 * the four text views in order and throws naming the first absent ID, so a returned binding always
 * holds all four. Even the avatar is a TextView here, not an image view.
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

import com.ralvolix.R;

public final class ItemAnnouncementCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvCommentAvatar is a TextView, so whatever it shows is set through text or background, not
   * through ImageView methods.
   */
  @NonNull
  public final TextView tvCommentAvatar;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentTime;

  /**
   * Private; instances come only from bind.
   */
  private ItemAnnouncementCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommentAvatar, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentName, @NonNull TextView tvCommentTime) {
    this.rootView = rootView;
    this.tvCommentAvatar = tvCommentAvatar;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentName = tvCommentName;
    this.tvCommentTime = tvCommentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row, while attaching waits for
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_announcement_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.tv_comment_avatar;
      TextView tvCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAnnouncementCommentBinding((LinearLayout) rootView, tvCommentAvatar,
          tvCommentContent, tvCommentName, tvCommentTime);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
