/*
 * Holds typed references to the seven children of an item_pgx_provider card: two images, a
 * FrameLayout, a LinearLayout and three text views. The inflate overloads create the card and hand
 * it to bind, which finds every child by id and passes them all to the private constructor. Code
 * that already has the card view calls bind itself. The root must be a CardView, and a holder
 * exists only if every child was found.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/** ViewBinding for the item_pgx_provider layout. */
public final class ItemPgxProviderBinding implements ViewBinding {
  /**
   * getRoot returns this as a CardView rather than a plain View, so callers can use card methods
   * without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivProviderBackground;

  @NonNull
  public final ImageView ivProviderLogo;

  @NonNull
  public final FrameLayout layoutProviderLogo;

  @NonNull
  public final LinearLayout layoutProviderText;

  @NonNull
  public final TextView tvProviderCategory;

  @NonNull
  public final TextView tvProviderLogo;

  @NonNull
  public final TextView tvProviderName;

  private ItemPgxProviderBinding(@NonNull CardView rootView,
      @NonNull ImageView ivProviderBackground, @NonNull ImageView ivProviderLogo,
      @NonNull FrameLayout layoutProviderLogo, @NonNull LinearLayout layoutProviderText,
      @NonNull TextView tvProviderCategory, @NonNull TextView tvProviderLogo,
      @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.ivProviderBackground = ivProviderBackground;
    this.ivProviderLogo = ivProviderLogo;
    this.layoutProviderLogo = layoutProviderLogo;
    this.layoutProviderText = layoutProviderText;
    this.tvProviderCategory = tvProviderCategory;
    this.tvProviderLogo = tvProviderLogo;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPgxProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPgxProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the new card is added
    // with addView after inflation, so the returned binding still wraps the card and not the
    // parent. A true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_pgx_provider, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPgxProviderBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, and each stores its id first. A null result breaks out with id
    // naming that child, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.iv_provider_background;
      ImageView ivProviderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderBackground == null) {
        break missingId;
      }

      id = R.id.iv_provider_logo;
      ImageView ivProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderLogo == null) {
        break missingId;
      }

      id = R.id.layout_provider_logo;
      FrameLayout layoutProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutProviderLogo == null) {
        break missingId;
      }

      id = R.id.layout_provider_text;
      LinearLayout layoutProviderText = ViewBindings.findChildViewById(rootView, id);
      if (layoutProviderText == null) {
        break missingId;
      }

      id = R.id.tv_provider_category;
      TextView tvProviderCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderCategory == null) {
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

      // The cast runs only after all lookups succeed. A layout whose root is not a CardView but
      // which has all seven children fails here with a ClassCastException rather than the
      // missing-view error.
      return new ItemPgxProviderBinding((CardView) rootView, ivProviderBackground, ivProviderLogo,
          layoutProviderLogo, layoutProviderText, tvProviderCategory, tvProviderLogo,
          tvProviderName);
    }
    // Turns the stored id into its resource name. For example, a missing tv_provider_category
    // gives a message ending in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
