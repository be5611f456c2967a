/*
 * Gives typed access to the chat layout's LinearLayout root and its three required children: the
 * chats list, the top menu container and the empty text. inflate inflates fragment_chat and defers
 * to bind. bind checks the ids in a fixed order and builds the binding only when all of them
 * resolve.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for fragment_chat: the fixed menu rows on top, then the chat list or its empty text.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerChats;

  @NonNull
  public final LinearLayout topMenuContainer;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private. Only bind calls it, after its three null checks.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerChats, @NonNull LinearLayout topMenuContainer, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.recyclerChats = recyclerChats;
    this.topMenuContainer = topMenuContainer;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root reaches bind rather than parent. If
    // attachToParent is true with a null parent, the call to addView throws.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so a break leaves it on the missing view. With recycler_chats
    // present but top_menu_container absent, the message names top_menu_container.
    int id;
    missingId: {
      id = R.id.recycler_chats;
      RecyclerView recyclerChats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChats == null) {
        break missingId;
      }

      id = R.id.top_menu_container;
      LinearLayout topMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (topMenuContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentChatBinding((LinearLayout) rootView, recyclerChats, topMenuContainer, tvEmpty);
    }
    // Reached only through a break, so id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
