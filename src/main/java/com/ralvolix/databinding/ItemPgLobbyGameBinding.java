/*
 * Gives typed access to the children of an item_pg_lobby_game view tree: a cover image, three text
 * views and a mask view. Both inflate overloads build the view and pass it to bind, which looks
 * each child up once and stores it in a final field. bind also works on a view that was inflated
 * elsewhere. A holder is returned only when all five children exist, so its fields need no null
 * checks.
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

/** ViewBinding for the item_pg_lobby_game layout. */
public final class ItemPgLobbyGameBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout. bind casts the passed view to that type only after
   * every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivGameCover;

  @NonNull
  public final TextView tvGameEnglishName;

  @NonNull
  public final TextView tvGameProvider;

  @NonNull
  public final TextView tvGameTitle;

  @NonNull
  public final View viewPgLogoMask;

  private ItemPgLobbyGameBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivGameCover, @NonNull TextView tvGameEnglishName,
      @NonNull TextView tvGameProvider, @NonNull TextView tvGameTitle,
      @NonNull View viewPgLogoMask) {
    this.rootView = rootView;
    this.ivGameCover = ivGameCover;
    this.tvGameEnglishName = tvGameEnglishName;
    this.tvGameProvider = tvGameProvider;
    this.tvGameTitle = tvGameTitle;
    this.viewPgLogoMask = viewPgLogoMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPgLobbyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPgLobbyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so the inflater returns the item root
    // that bind needs, while a non-null parent still supplies layout params. Asking to attach with
    // a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_pg_lobby_game, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPgLobbyGameBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup. Leaving this labeled block on a null result therefore
    // leaves id naming the missing view, and the first absent one in field order is the one
    // reported.
    missingId: {
      id = R.id.iv_game_cover;
      ShapeableImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.tv_game_english_name;
      TextView tvGameEnglishName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameEnglishName == null) {
        break missingId;
      }

      id = R.id.tv_game_provider;
      TextView tvGameProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvGameProvider == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      id = R.id.view_pg_logo_mask;
      View viewPgLogoMask = ViewBindings.findChildViewById(rootView, id);
      if (viewPgLogoMask == null) {
        break missingId;
      }

      return new ItemPgLobbyGameBinding((LinearLayout) rootView, ivGameCover, tvGameEnglishName,
          tvGameProvider, tvGameTitle, viewPgLogoMask);
    }
    // Example: with the cover present but tv_game_english_name absent, id holds
    // R.id.tv_game_english_name, and the message ends with that resource's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
