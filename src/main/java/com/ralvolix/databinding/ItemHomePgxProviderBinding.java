/*
 * Typed holder for the item_home_pgx_provider layout: a LinearLayout root with a
 * ShapeableImageView and two TextViews. inflate builds the tree and hands its root to bind. bind
 * resolves the three children by id and throws, naming the first missing one.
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

public final class ItemHomePgxProviderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Shares the provider_logo stem with tvProviderLogo but has its own id, so bind requires both
   * views to be present.
   */
  public final ShapeableImageView ivProviderLogo;

  public final TextView tvProviderLogo;

  public final TextView tvProviderName;

  private ItemHomePgxProviderBinding(LinearLayout rootView, ShapeableImageView ivProviderLogo,
      TextView tvProviderLogo, TextView tvProviderName) {
    this.rootView = rootView;
    this.ivProviderLogo = ivProviderLogo;
    this.tvProviderLogo = tvProviderLogo;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePgxProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment; the root's layout attributes from the XML
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePgxProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is added with addView after
    // inflating.
    View root = inflater.inflate(R.layout.item_home_pgx_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePgxProviderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // If tv_provider_logo is missing, the image lookup succeeds, id is set to
    // R.id.tv_provider_logo, and tv_provider_name is never searched.
    missingId: {
      id = R.id.iv_provider_logo;
      ShapeableImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.tv_provider_logo;
      TextView tvProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderLogo == null) {
        break missingId;
      }

      id = R.id.tv_provider_name;
      TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ItemHomePgxProviderBinding((LinearLayout) rootView, ivProviderLogo, tvProviderLogo,
          tvProviderName);
    }
    // Converts the failing id to its package:type/entry name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
