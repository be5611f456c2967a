/*
 * Holds typed references to the four child views of the item_vip_card layout, whose root is a
 * FrameLayout. Both inflate methods end in bind, which can also be called on a view inflated
 * elsewhere. bind checks each child in a fixed order and either returns a complete binding or
 * throws naming the first ID it could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemVipCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A second FrameLayout nested under the root, distinct from rootView; it is found by its own ID
   * rather than taken from getRoot.
   */
  @NonNull
  public final FrameLayout cardSurface;

  @NonNull
  public final TextView tvCardBet;

  @NonNull
  public final TextView tvCardDeposit;

  @NonNull
  public final TextView tvCardRetain;

  /**
   * Private so every instance comes from bind, after all four lookups have succeeded.
   */
  private ItemVipCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardSurface,
      @NonNull TextView tvCardBet, @NonNull TextView tvCardDeposit,
      @NonNull TextView tvCardRetain) {
    this.rootView = rootView;
    this.cardSurface = cardSurface;
    this.tvCardBet = tvCardBet;
    this.tvCardDeposit = tvCardDeposit;
    this.tvCardRetain = tvCardRetain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so a non-null parent only provides layout params;
    // attaching is done by hand below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left on the missing view, so if tv_card_deposit is absent
    // the message names it and tv_card_retain is never checked.
    missingId: {
      id = R.id.card_surface;
      FrameLayout cardSurface = ViewBindings.findChildViewById(rootView, id);
      if (cardSurface == null) {
        break missingId;
      }

      id = R.id.tv_card_bet;
      TextView tvCardBet = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBet == null) {
        break missingId;
      }

      id = R.id.tv_card_deposit;
      TextView tvCardDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDeposit == null) {
        break missingId;
      }

      id = R.id.tv_card_retain;
      TextView tvCardRetain = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRetain == null) {
        break missingId;
      }

      // Casting requires the bound view itself to be a FrameLayout; otherwise a ClassCastException
      // is thrown here.
      return new ItemVipCardBinding((FrameLayout) rootView, cardSurface, tvCardBet, tvCardDeposit,
          tvCardRetain);
    }
    // Runs only after a break; the numeric ID becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
