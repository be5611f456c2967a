/*
 * Binds one announcement item: a LinearLayout root whose descendants include text views for title,
 * content, time and expand, avatar and more images, and several LinearLayout groups for likes,
 * comments and actions. Callers inflate through either inflate method or bind an existing view.
 * bind checks all thirteen IDs and fails on the first one missing, so every public field of a
 * returned binding is set. If a layout element changes type, for example action_comment stops
 * being a TextView, the assignment in bind fails with ClassCastException rather than the
 * missing-view error.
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

public final class ItemAnnouncementBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionComment;

  /**
   * The like action is bound as a LinearLayout group, while actionComment is a single TextView and
   * tvLikeAction is its own field.
   */
  @NonNull
  public final LinearLayout actionLike;

  @NonNull
  public final LinearLayout actionPanel;

  /**
   * Typed LinearLayout, so callers can add or remove child views on it directly.
   */
  @NonNull
  public final LinearLayout commentsContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout likeSummary;

  @NonNull
  public final LinearLayout socialArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLikeAction;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind, which passes the views in this parameter order.
   */
  private ItemAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull TextView actionComment,
      @NonNull LinearLayout actionLike, @NonNull LinearLayout actionPanel,
      @NonNull LinearLayout commentsContainer, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMore, @NonNull LinearLayout likeSummary,
      @NonNull LinearLayout socialArea, @NonNull TextView tvContent, @NonNull TextView tvExpand,
      @NonNull TextView tvLikeAction, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionComment = actionComment;
    this.actionLike = actionLike;
    this.actionPanel = actionPanel;
    this.commentsContainer = commentsContainer;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.likeSummary = likeSummary;
    this.socialArea = socialArea;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
    this.tvLikeAction = tvLikeAction;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and addView below attaches the root only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.action_comment;
      // The lookup's result is assigned straight to TextView; if action_comment had another view
      // type, this line would throw ClassCastException instead of reaching the missing-ID error.
      TextView actionComment = ViewBindings.findChildViewById(rootView, id);
      if (actionComment == null) {
        break missingId;
      }

      id = R.id.action_like;
      LinearLayout actionLike = ViewBindings.findChildViewById(rootView, id);
      if (actionLike == null) {
        break missingId;
      }

      id = R.id.action_panel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.comments_container;
      LinearLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.like_summary;
      LinearLayout likeSummary = ViewBindings.findChildViewById(rootView, id);
      if (likeSummary == null) {
        break missingId;
      }

      id = R.id.social_area;
      LinearLayout socialArea = ViewBindings.findChildViewById(rootView, id);
      if (socialArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_like_action;
      TextView tvLikeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeAction == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAnnouncementBinding((LinearLayout) rootView, actionComment, actionLike,
          actionPanel, commentsContainer, ivAvatar, ivMore, likeSummary, socialArea, tvContent,
          tvExpand, tvLikeAction, tvTime, tvTitle);
    }
    // Turns the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
