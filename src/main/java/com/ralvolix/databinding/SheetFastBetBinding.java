/*
 * Holds typed references to the seven child views of the sheet_fast_bet layout, whose root is a
 * LinearLayout. Both inflate methods inflate that layout and pass the root to bind, which can also
 * wrap a view inflated elsewhere. bind finds each child by ID in a fixed order and builds the
 * binding only after all seven are present; otherwise it throws a NullPointerException naming the
 * first ID it could not find. The views include a key grid, a horizontally scrolling row and its
 * inner LinearLayout, each bound separately from the root.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class SheetFastBetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is android.widget.GridLayout, so the layout must use that class under this ID; the
   * androidx GridLayout is a different type and would fail the cast in bind.
   */
  @NonNull
  public final GridLayout gridFastKeyboard;

  /**
   * hsvFastTopNumbers and llFastTopNumbers are each found from the root on their own, so bind does
   * not check how the two nest inside each other.
   */
  @NonNull
  public final HorizontalScrollView hsvFastTopNumbers;

  @NonNull
  public final ImageView ivFastClear;

  @NonNull
  public final LinearLayout llFastTopNumbers;

  @NonNull
  public final TextView tvFastInput;

  @NonNull
  public final TextView tvFastNext;

  @NonNull
  public final TextView tvFastPrev;

  /**
   * Private so every instance comes from bind, after all seven lookups have succeeded.
   */
  private SheetFastBetBinding(@NonNull LinearLayout rootView, @NonNull GridLayout gridFastKeyboard,
      @NonNull HorizontalScrollView hsvFastTopNumbers, @NonNull ImageView ivFastClear,
      @NonNull LinearLayout llFastTopNumbers, @NonNull TextView tvFastInput,
      @NonNull TextView tvFastNext, @NonNull TextView tvFastPrev) {
    this.rootView = rootView;
    this.gridFastKeyboard = gridFastKeyboard;
    this.hsvFastTopNumbers = hsvFastTopNumbers;
    this.ivFastClear = ivFastClear;
    this.llFastTopNumbers = llFastTopNumbers;
    this.tvFastInput = tvFastInput;
    this.tvFastNext = tvFastNext;
    this.tvFastPrev = tvFastPrev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFastBetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the sheet root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFastBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so a non-null parent only provides layout params; the add below
    // runs only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.sheet_fast_bet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFastBetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view's ID; if iv_fast_clear is missing,
    // the grid and the scroll view have been found but the later four lookups never run.
    missingId: {
      id = R.id.grid_fast_keyboard;
      // The generic lookup is cast to the field type on assignment, so a view of another type
      // under this ID throws ClassCastException instead of reaching the missing-ID error.
      GridLayout gridFastKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (gridFastKeyboard == null) {
        break missingId;
      }

      id = R.id.hsv_fast_top_numbers;
      HorizontalScrollView hsvFastTopNumbers = ViewBindings.findChildViewById(rootView, id);
      if (hsvFastTopNumbers == null) {
        break missingId;
      }

      id = R.id.iv_fast_clear;
      ImageView ivFastClear = ViewBindings.findChildViewById(rootView, id);
      if (ivFastClear == null) {
        break missingId;
      }

      id = R.id.ll_fast_top_numbers;
      LinearLayout llFastTopNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llFastTopNumbers == null) {
        break missingId;
      }

      id = R.id.tv_fast_input;
      TextView tvFastInput = ViewBindings.findChildViewById(rootView, id);
      if (tvFastInput == null) {
        break missingId;
      }

      id = R.id.tv_fast_next;
      TextView tvFastNext = ViewBindings.findChildViewById(rootView, id);
      if (tvFastNext == null) {
        break missingId;
      }

      id = R.id.tv_fast_prev;
      TextView tvFastPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvFastPrev == null) {
        break missingId;
      }

      // Casting requires the bound view itself to be a LinearLayout; any other root type fails
      // here.
      return new SheetFastBetBinding((LinearLayout) rootView, gridFastKeyboard, hsvFastTopNumbers,
          ivFastClear, llFastTopNumbers, tvFastInput, tvFastNext, tvFastPrev);
    }
    // Reached only after a break; the numeric ID becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
