/*
 * Binds the item_home_pgx_game layout: a LinearLayout root with a ShapeableImageView, two
 * TextViews and a plain View. inflate creates the tree and passes its root to bind. bind looks up
 * the four children by id in order and either builds the binding or throws, naming the first
 * missing id.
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

public final class ItemHomePgxGameBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ShapeableImageView ivGameArt;

  public final TextView tvGameName;

  public final TextView tvGameProvider;

  /**
   * Held as a plain View, so any view class under view_pg_logo_mask binds here. Callers that need
   * subclass methods must cast.
   */
  public final View viewPgLogoMask;

  private ItemHomePgxGameBinding(LinearLayout rootView, ShapeableImageView ivGameArt,
      TextView tvGameName, TextView tvGameProvider, View viewPgLogoMask) {
    this.rootView = rootView;
    this.ivGameArt = ivGameArt;
    this.tvGameName = tvGameName;
    this.tvGameProvider = tvGameProvider;
    this.viewPgLogoMask = viewPgLogoMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePgxGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePgxGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; with attachToParent true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_pgx_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePgxGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // If only view_pg_logo_mask is absent, the first three lookups pass, id becomes
    // R.id.view_pg_logo_mask, and the break skips the return.
    missingId: {
      id = R.id.iv_game_art;
      ShapeableImageView ivGameArt = ViewBindings.findChildViewById(rootView, id);
      if (ivGameArt == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_provider;
      TextView tvGameProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvGameProvider == null) {
        break missingId;
      }

      id = R.id.view_pg_logo_mask;
      View viewPgLogoMask = ViewBindings.findChildViewById(rootView, id);
      if (viewPgLogoMask == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast requires a LinearLayout root.
      return new ItemHomePgxGameBinding((LinearLayout) rootView, ivGameArt, tvGameName,
          tvGameProvider, viewPgLogoMask);
    }
    // The id left by the failed lookup becomes its full resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
