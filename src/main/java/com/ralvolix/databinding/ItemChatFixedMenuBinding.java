/*
 * Binds item_chat_fixed_menu: a LinearLayout root with one ImageView and three TextViews, all
 * required. inflate creates the tree, adds it to the parent only when asked, and calls bind. bind
 * checks the four ids in order and leaves the labelled block at the first null, then throws with
 * that id's resource name. Otherwise it casts the root and builds the binding.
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

/**
 * Binding for item_chat_fixed_menu: one fixed entry above the chat list (icon, title, subtitle, unread badge).
 */
public final class ItemChatFixedMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuSubtitle;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvMenuUnreadCount;

  /**
   * Called only from bind. The three TextView parameters share a type, so their order must match
   * the call in bind or the wrong views are stored.
   */
  private ItemChatFixedMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuIcon, @NonNull TextView tvMenuSubtitle, @NonNull TextView tvMenuTitle, @NonNull TextView tvMenuUnreadCount) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuSubtitle = tvMenuSubtitle;
    this.tvMenuTitle = tvMenuTitle;
    this.tvMenuUnreadCount = tvMenuUnreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFixedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFixedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true. The add below does the
    // attaching, so the root is added only once.
    View root = inflater.inflate(R.layout.item_chat_fixed_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFixedMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the throw below reads.
    int id;
    missingId: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_menu_subtitle;
      TextView tvMenuSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // If only tv_menu_unread_count is missing, the first three lookups pass and id is set here.
      // The message then names tv_menu_unread_count.
      id = R.id.tv_menu_unread_count;
      TextView tvMenuUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuUnreadCount == null) {
        break missingId;
      }

      return new ItemChatFixedMenuBinding((LinearLayout) rootView, ivMenuIcon, tvMenuSubtitle, tvMenuTitle, tvMenuUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
