/*
 * Binds item_discover, whose LinearLayout root has three ImageViews and two TextViews, all
 * required. inflate builds the tree and passes it to bind. bind resolves the five ids in a fixed
 * order inside a labelled block and breaks out at the first id not found. The code after the block
 * then throws NullPointerException naming that id. Fields are final and set only by the private
 * constructor.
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
 * Binding for item_discover: one discover row with its icon, title, badge, preview and arrow.
 */
public final class ItemDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDiscoverIcon;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvDiscoverTitle;

  /**
   * The three ImageView parameters come first and share a type. Swapping them in the call from
   * bind would compile but would bind the wrong images.
   */
  private ItemDiscoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDiscoverIcon, @NonNull ImageView ivPreview, @NonNull TextView tvBadge,
      @NonNull TextView tvDiscoverTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDiscoverIcon = ivDiscoverIcon;
    this.ivPreview = ivPreview;
    this.tvBadge = tvBadge;
    this.tvDiscoverTitle = tvDiscoverTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only drives layout params. Attaching is left to the check below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverBinding bind(@NonNull View rootView) {
    // Lookups run in the order iv_arrow, iv_discover_icon, iv_preview, tv_badge,
    // tv_discover_title. The first one missing in that order is the one reported.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_discover_icon;
      ImageView ivDiscoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoverIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_discover_title;
      TextView tvDiscoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle == null) {
        break missingId;
      }

      return new ItemDiscoverBinding((LinearLayout) rootView, ivArrow, ivDiscoverIcon, ivPreview,
          tvBadge, tvDiscoverTitle);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
