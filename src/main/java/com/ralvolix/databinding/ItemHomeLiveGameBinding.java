/*
 * Wraps the item_home_live_game layout, a CardView root with one ImageView, so callers can reach
 * both without lookups. inflate builds the tree and passes it to bind. bind requires the
 * iv_live_art child and throws with its resource name if it is absent.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemHomeLiveGameBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView ivLiveArt;

  private ItemHomeLiveGameBinding(CardView rootView, ImageView ivLiveArt) {
    this.rootView = rootView;
    this.ivLiveArt = ivLiveArt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLiveGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_live_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLiveGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // There is a single required child, so the only way out through the break is a missing
    // iv_live_art.
    missingId: {
      id = R.id.iv_live_art;
      ImageView ivLiveArt = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveArt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new ItemHomeLiveGameBinding((CardView) rootView, ivLiveArt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
