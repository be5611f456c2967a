/*
 * Binds the fragment_support_conversation layout, whose root is a ConstraintLayout, to thirteen
 * required views: buttons, a message EditText, two HorizontalScrollViews with their LinearLayout
 * contents, a RecyclerView, an appcompat Toolbar and a title TextView. Either inflate overload
 * builds the tree and passes its root to bind. bind checks the ids in a fixed order and builds a
 * binding with final references only if every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentSupportConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnEmoji;

  @NonNull
  public final ImageButton btnImage;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final HorizontalScrollView emojiPanel;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final LinearLayout quickReplyContainer;

  @NonNull
  public final HorizontalScrollView quickReplyPanel;

  @NonNull
  public final RecyclerView recyclerMessages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentSupportConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView btnEmoji, @NonNull ImageButton btnImage,
      @NonNull Button btnSend, @NonNull LinearLayout emojiContainer,
      @NonNull HorizontalScrollView emojiPanel, @NonNull EditText etMessage,
      @NonNull LinearLayout inputBar, @NonNull LinearLayout quickReplyContainer,
      @NonNull HorizontalScrollView quickReplyPanel, @NonNull RecyclerView recyclerMessages,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEmoji = btnEmoji;
    this.btnImage = btnImage;
    this.btnSend = btnSend;
    this.emojiContainer = emojiContainer;
    this.emojiPanel = emojiPanel;
    this.etMessage = etMessage;
    this.inputBar = inputBar;
    this.quickReplyContainer = quickReplyContainer;
    this.quickReplyPanel = quickReplyPanel;
    this.recyclerMessages = recyclerMessages;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is not added to any container and gets no
    // layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind casts.
    // Returning parent, as attachToRoot true would do, would break that cast.
    View root = inflater.inflate(R.layout.fragment_support_conversation, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportConversationBinding bind(@NonNull View rootView) {
    // Reassigned before each of the thirteen lookups, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      // Declared as TextView, so any TextView subclass with this id passes the typed assignment,
      // but only TextView members are reachable through the field.
      TextView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.emoji_container;
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      HorizontalScrollView emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.input_bar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.quick_reply_container;
      // The container and its panel are looked up separately beneath rootView. Nothing here checks
      // that one is nested inside the other.
      LinearLayout quickReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyContainer == null) {
        break missingId;
      }

      id = R.id.quick_reply_panel;
      HorizontalScrollView quickReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyPanel == null) {
        break missingId;
      }

      id = R.id.recycler_messages;
      RecyclerView recyclerMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar. A view of another Toolbar class with this id
      // throws ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentSupportConversationBinding((ConstraintLayout) rootView, btnBack, btnEmoji,
          btnImage, btnSend, emojiContainer, emojiPanel, etMessage, inputBar, quickReplyContainer,
          quickReplyPanel, recyclerMessages, toolbar, tvTitle);
    }
    // For example, if only tv_title is missing, the twelve earlier lookups succeed and the message
    // names id/tv_title in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
