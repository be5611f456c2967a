/*
 * Binds an item_profile_menu row, exposing two images and two text views as final fields. Callers
 * inflate the row through either inflate overload or pass an existing row to bind. Every path ends
 * in bind, which rejects a row lacking any of the four children with a NullPointerException naming
 * that child.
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

/** ViewBinding for the item_profile_menu layout. */
public final class ItemProfileMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout. bind casts the given view to that type after all
   * four children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvMenuValue;

  private ItemProfileMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivMenuIcon, @NonNull TextView tvMenuTitle, @NonNull TextView tvMenuValue) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuTitle = tvMenuTitle;
    this.tvMenuValue = tvMenuValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is not attached and gets no layout params from a container.
    // Callers that place the row somewhere must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the row afterwards, so bind gets the row itself rather
    // than the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_profile_menu, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_value;
      TextView tvMenuValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuValue == null) {
        break missingId;
      }

      return new ItemProfileMenuBinding((LinearLayout) rootView, ivArrow, ivMenuIcon, tvMenuTitle,
          tvMenuValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
