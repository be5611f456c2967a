/*
 * Holds typed references to the thirteen child views of the sheet_desk_bet layout, whose root is a
 * LinearLayout: two buttons, a RecyclerView and ten TextViews. Both inflate methods inflate that
 * layout and hand the root to bind, which can also wrap a view inflated elsewhere. bind finds each
 * child by ID in a fixed order and builds the binding only after all thirteen are present; the
 * first one missing ends the search with a NullPointerException naming its ID. Callers therefore
 * get either a complete set of non-null views or an exception, never a partial binding.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class SheetDeskBetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSubmitBet;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager, so those are left to
   * the code using the binding.
   */
  @NonNull
  public final RecyclerView recyclerBetGrid;

  /**
   * The seven chip fields are TextViews found by their own IDs; nothing here groups them or ties
   * them to values.
   */
  @NonNull
  public final TextView tvChip1;

  @NonNull
  public final TextView tvChip10;

  @NonNull
  public final TextView tvChip100;

  @NonNull
  public final TextView tvChip5;

  @NonNull
  public final TextView tvChip50;

  @NonNull
  public final TextView tvChip500;

  @NonNull
  public final TextView tvChipAllIn;

  @NonNull
  public final TextView tvSelectedSummary;

  @NonNull
  public final TextView tvTabNumbers;

  @NonNull
  public final TextView tvTabPopular;

  /**
   * Private so every instance comes from bind, which supplies the views in the same order as the
   * parameters.
   */
  private SheetDeskBetBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnSubmitBet, @NonNull RecyclerView recyclerBetGrid,
      @NonNull TextView tvChip1, @NonNull TextView tvChip10, @NonNull TextView tvChip100,
      @NonNull TextView tvChip5, @NonNull TextView tvChip50, @NonNull TextView tvChip500,
      @NonNull TextView tvChipAllIn, @NonNull TextView tvSelectedSummary,
      @NonNull TextView tvTabNumbers, @NonNull TextView tvTabPopular) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSubmitBet = btnSubmitBet;
    this.recyclerBetGrid = recyclerBetGrid;
    this.tvChip1 = tvChip1;
    this.tvChip10 = tvChip10;
    this.tvChip100 = tvChip100;
    this.tvChip5 = tvChip5;
    this.tvChip50 = tvChip50;
    this.tvChip500 = tvChip500;
    this.tvChipAllIn = tvChipAllIn;
    this.tvSelectedSummary = tvSelectedSummary;
    this.tvTabNumbers = tvTabNumbers;
    this.tvTabPopular = tvTabPopular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDeskBetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDeskBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only lends layout params, and the add
    // below runs only when asked, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.sheet_desk_bet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDeskBetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out past the return, leaving id on the view that was missing.
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById is generic, so the assignment to Button casts the found view; a view of
      // another type under this ID throws ClassCastException instead of reaching the missing-ID
      // error.
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_submit_bet;
      Button btnSubmitBet = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBet == null) {
        break missingId;
      }

      id = R.id.recycler_bet_grid;
      RecyclerView recyclerBetGrid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBetGrid == null) {
        break missingId;
      }

      // Chips are looked up in the order 1, 10, 100, 5, 50, 500, all-in, not by numeric value; if
      // both tv_chip_5 and tv_chip_100 are missing, the error names tv_chip_100 because it is
      // checked first.
      id = R.id.tv_chip_1;
      TextView tvChip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip1 == null) {
        break missingId;
      }

      id = R.id.tv_chip_10;
      TextView tvChip10 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip10 == null) {
        break missingId;
      }

      id = R.id.tv_chip_100;
      TextView tvChip100 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip100 == null) {
        break missingId;
      }

      id = R.id.tv_chip_5;
      TextView tvChip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip5 == null) {
        break missingId;
      }

      id = R.id.tv_chip_50;
      TextView tvChip50 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip50 == null) {
        break missingId;
      }

      id = R.id.tv_chip_500;
      TextView tvChip500 = ViewBindings.findChildViewById(rootView, id);
      if (tvChip500 == null) {
        break missingId;
      }

      id = R.id.tv_chip_all_in;
      TextView tvChipAllIn = ViewBindings.findChildViewById(rootView, id);
      if (tvChipAllIn == null) {
        break missingId;
      }

      id = R.id.tv_selected_summary;
      TextView tvSelectedSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSummary == null) {
        break missingId;
      }

      id = R.id.tv_tab_numbers;
      TextView tvTabNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNumbers == null) {
        break missingId;
      }

      id = R.id.tv_tab_popular;
      TextView tvTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPopular == null) {
        break missingId;
      }

      // Casting requires the bound view itself to be a LinearLayout, so a different root type
      // fails here after all thirteen lookups have succeeded.
      return new SheetDeskBetBinding((LinearLayout) rootView, btnClear, btnSubmitBet,
          recyclerBetGrid, tvChip1, tvChip10, tvChip100, tvChip5, tvChip50, tvChip500, tvChipAllIn,
          tvSelectedSummary, tvTabNumbers, tvTabPopular);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
