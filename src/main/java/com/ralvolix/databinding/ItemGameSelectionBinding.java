/*
 * Gives typed access to the item_game_selection layout: a LinearLayout root with an icon ImageView
 * and two TextViews. Either inflate overload builds the tree and routes its root through bind.
 * bind fetches the three children by id and throws, naming the first one it cannot find.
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

public final class ItemGameSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Declared as a plain ImageView, so any ImageView subclass under iv_game_icon in this layout
   * binds here.
   */
  public final ImageView ivGameIcon;

  public final TextView tvGameTitle;

  public final TextView tvOnlineCount;

  private ItemGameSelectionBinding(LinearLayout rootView, ImageView ivGameIcon,
      TextView tvGameTitle, TextView tvOnlineCount) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameTitle = tvGameTitle;
    this.tvOnlineCount = tvOnlineCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.item_game_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // With tv_online_count missing, the first two lookups succeed, id ends as
    // R.id.tv_online_count, and the break skips construction.
    missingId: {
      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemGameSelectionBinding((LinearLayout) rootView, ivGameIcon, tvGameTitle,
          tvOnlineCount);
    }
    // Resolves the failing id to its resource name before throwing, so bind never returns a
    // binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
