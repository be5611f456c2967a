/*
 * Holds typed references into the item_game_category layout, whose root is a CardView containing
 * one LinearLayout and four TextViews. Both inflate overloads create the view tree and pass its
 * root to bind. bind looks up the five children by id in a fixed order and either returns a
 * binding or throws, naming the first id it could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemGameCategoryBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns it without a cast at the call site.
   */
  private final CardView rootView;

  /**
   * Looked up first in bind, so a layout missing both this view and any TextView reports this id.
   */
  public final LinearLayout llCategoryCard;

  public final TextView tvCategoryBadge;

  public final TextView tvCategoryDesc;

  public final TextView tvCategoryKey;

  public final TextView tvCategoryName;

  private ItemGameCategoryBinding(CardView rootView, LinearLayout llCategoryCard,
      TextView tvCategoryBadge, TextView tvCategoryDesc, TextView tvCategoryKey,
      TextView tvCategoryName) {
    this.rootView = rootView;
    this.llCategoryCard = llCategoryCard;
    this.tvCategoryBadge = tvCategoryBadge;
    this.tvCategoryDesc = tvCategoryDesc;
    this.tvCategoryKey = tvCategoryKey;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_game_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // Checks run in declaration order. With tv_category_desc absent, llCategoryCard and
    // tvCategoryBadge are found, id is left at R.id.tv_category_desc, and control jumps past the
    // return.
    missingId: {
      id = R.id.ll_category_card;
      LinearLayout llCategoryCard = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryCard == null) {
        break missingId;
      }

      id = R.id.tv_category_badge;
      TextView tvCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBadge == null) {
        break missingId;
      }

      id = R.id.tv_category_desc;
      TextView tvCategoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDesc == null) {
        break missingId;
      }

      id = R.id.tv_category_key;
      TextView tvCategoryKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryKey == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a CardView.
      return new ItemGameCategoryBinding((CardView) rootView, llCategoryCard, tvCategoryBadge,
          tvCategoryDesc, tvCategoryKey, tvCategoryName);
    }
    // Reads the id left by the last attempted lookup, which is the first one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
