/*
 * Binds the item_home_recent_game layout: a LinearLayout root with a ShapeableImageView, a
 * TextView and a plain View. inflate creates the view tree and passes its root to bind. bind looks
 * up the three children by id in order and throws, naming the first missing id; otherwise it
 * returns the binding.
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

public final class ItemHomeRecentGameBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ShapeableImageView ivRecentGameIcon;

  public final TextView tvRecentGameName;

  /**
   * Shares the view_pg_logo_mask id with ItemHomePgxGameBinding. Lookups are scoped to this row's
   * root, so each binding gets the view from its own tree.
   */
  public final View viewPgLogoMask;

  private ItemHomeRecentGameBinding(LinearLayout rootView, ShapeableImageView ivRecentGameIcon,
      TextView tvRecentGameName, View viewPgLogoMask) {
    this.rootView = rootView;
    this.ivRecentGameIcon = ivRecentGameIcon;
    this.tvRecentGameName = tvRecentGameName;
    this.viewPgLogoMask = viewPgLogoMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_recent_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecentGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // Trace: with tv_recent_game_name absent, the icon is found, id becomes
    // R.id.tv_recent_game_name, and the mask is never searched.
    missingId: {
      id = R.id.iv_recent_game_icon;
      ShapeableImageView ivRecentGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_recent_game_name;
      TextView tvRecentGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentGameName == null) {
        break missingId;
      }

      id = R.id.view_pg_logo_mask;
      View viewPgLogoMask = ViewBindings.findChildViewById(rootView, id);
      if (viewPgLogoMask == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires a LinearLayout root.
      return new ItemHomeRecentGameBinding((LinearLayout) rootView, ivRecentGameIcon,
          tvRecentGameName, viewPgLogoMask);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
