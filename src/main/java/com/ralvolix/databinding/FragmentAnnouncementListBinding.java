/*
 * Holds typed references to the announcement list layout's seven child views, created only through
 * bind once every one has been found. Both inflate overloads inflate fragment_announcement_list
 * detached and then pass the result to bind. The optional parent is used only for layout params,
 * or, when attachToParent is set, it also receives the root through addView.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for fragment_announcement_list: the announcement feed with its pull to refresh and comment composer.
 */
public final class FragmentAnnouncementListBinding implements ViewBinding {
  /**
   * Private. Callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSendComment;

  @NonNull
  public final LinearLayout commentComposer;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerAnnouncements;

  /**
   * Found by id like every other child, so it lies below rootView and is not the root itself. bind
   * casts the root to LinearLayout, and getRoot returns that LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentAnnouncementListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSendComment, @NonNull LinearLayout commentComposer,
      @NonNull EditText etComment, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerAnnouncements, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.commentComposer = commentComposer;
    this.etComment = etComment;
    this.ivBack = ivBack;
    this.recyclerAnnouncements = recyclerAnnouncements;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root and not
    // parent. Attaching is done afterwards by hand, and only if asked.
    View root = inflater.inflate(R.layout.fragment_announcement_list, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup is null, the labeled block is left
    // with id still set to that view's id.
    int id;
    missingId: {
      id = R.id.btn_send_comment;
      // A view of the wrong type at this id throws ClassCastException on assignment rather than
      // being treated as missing.
      TextView btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.comment_composer;
      LinearLayout commentComposer = ViewBindings.findChildViewById(rootView, id);
      if (commentComposer == null) {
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

      id = R.id.recycler_announcements;
      RecyclerView recyclerAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnnouncements == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Runs only after all seven ids resolve. Casting rootView to LinearLayout throws
      // ClassCastException if bind is given a view of any other type.
      return new FragmentAnnouncementListBinding((LinearLayout) rootView, btnSendComment,
          commentComposer, etComment, ivBack, recyclerAnnouncements, swipeRefresh, tvEmpty);
    }
    // Callers see a NullPointerException carrying the readable id name, even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
