/*
 * Wraps the inflated announcement detail layout in one object whose final fields point at its
 * twelve child views, so callers can reach them without calling findViewById again. Both inflate
 * overloads end in bind. bind looks up every id, throws on the first one that is absent, and only
 * then calls the private constructor, so an instance exists only when all views were found.
 * getRoot returns the LinearLayout that bind cast from the view it was given.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for fragment_announcement_detail: one announcement, its comments and the comment input.
 */
public final class FragmentAnnouncementDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, which fulfils the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The send control is typed as TextView, so any view at btn_send_comment that is a TextView or a
   * subclass of it passes the check in bind.
   */
  @NonNull
  public final TextView btnSendComment;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutCommentInput;

  @NonNull
  public final ProgressBar progressComments;

  @NonNull
  public final RecyclerView recyclerComments;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentsEmpty;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoginToComment;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentAnnouncementDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSendComment, @NonNull EditText etComment, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutCommentInput, @NonNull ProgressBar progressComments,
      @NonNull RecyclerView recyclerComments, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentsEmpty, @NonNull TextView tvContent,
      @NonNull TextView tvLoginToComment, @NonNull TextView tvPublishTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.etComment = etComment;
    this.ivBack = ivBack;
    this.layoutCommentInput = layoutCommentInput;
    this.progressComments = progressComments;
    this.recyclerComments = recyclerComments;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentsEmpty = tvCommentsEmpty;
    this.tvContent = tvContent;
    this.tvLoginToComment = tvLoginToComment;
    this.tvPublishTime = tvPublishTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would search the wrong view. Passing parent still lets the
    // inflater build layout params from it.
    View root = inflater.inflate(R.layout.fragment_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the labeled block leaves it naming exactly
    // the missing view. For example, if btn_send_comment is found but et_comment is absent, id
    // becomes R.id.et_comment, the break fires and the message names et_comment. Only the first
    // missing view is reported.
    int id;
    missingId: {
      id = R.id.btn_send_comment;
      // If the view at this id is not a TextView, the cast on assignment throws ClassCastException
      // here rather than yielding null.
      TextView btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_comment_input;
      LinearLayout layoutCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentInput == null) {
        break missingId;
      }

      id = R.id.progress_comments;
      ProgressBar progressComments = ViewBindings.findChildViewById(rootView, id);
      if (progressComments == null) {
        break missingId;
      }

      id = R.id.recycler_comments;
      RecyclerView recyclerComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComments == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comments_empty;
      TextView tvCommentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsEmpty == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login_to_comment;
      TextView tvLoginToComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginToComment == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FragmentAnnouncementDetailBinding((LinearLayout) rootView, btnSendComment,
          etComment, ivBack, layoutCommentInput, progressComments, recyclerComments, tvCommentCount,
          tvCommentsEmpty, tvContent, tvLoginToComment, tvPublishTime, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
