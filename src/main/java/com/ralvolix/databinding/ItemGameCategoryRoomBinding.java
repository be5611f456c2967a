/*
 * Binds the item_game_category_room layout: a LinearLayout root with a ShapeableImageView and four
 * TextViews. inflate creates the tree and hands its root to bind. bind resolves each child by id
 * and calls the private constructor only when all five exist; otherwise it throws with the
 * resource name of the first missing id.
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

public final class ItemGameCategoryRoomBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as ShapeableImageView. If the view under iv_game_icon in this layout is of another
   * class, the assignment in bind fails with a ClassCastException.
   */
  public final ShapeableImageView ivGameIcon;

  public final TextView tvGameTitle;

  public final TextView tvOnlineCount;

  public final TextView tvOnlinePrefix;

  public final TextView tvOnlineSuffix;

  private ItemGameCategoryRoomBinding(LinearLayout rootView, ShapeableImageView ivGameIcon,
      TextView tvGameTitle, TextView tvOnlineCount, TextView tvOnlinePrefix,
      TextView tvOnlineSuffix) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvGameTitle = tvGameTitle;
    this.tvOnlineCount = tvOnlineCount;
    this.tvOnlinePrefix = tvOnlinePrefix;
    this.tvOnlineSuffix = tvOnlineSuffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCategoryRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCategoryRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView below, not by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_game_category_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCategoryRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // Lookups stop at the first null. If tv_online_prefix is absent, the icon, title and count are
    // found, id becomes R.id.tv_online_prefix, and tv_online_suffix is never searched.
    missingId: {
      id = R.id.iv_game_icon;
      ShapeableImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_online_prefix;
      TextView tvOnlinePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlinePrefix == null) {
        break missingId;
      }

      id = R.id.tv_online_suffix;
      TextView tvOnlineSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSuffix == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires a LinearLayout root.
      return new ItemGameCategoryRoomBinding((LinearLayout) rootView, ivGameIcon, tvGameTitle,
          tvOnlineCount, tvOnlinePrefix, tvOnlineSuffix);
    }
    // The message carries the full resource name in package:type/entry form, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
