/*
 * Ties the fragment_miaomiao layout to typed fields. These cover the toolbar with its back, menu
 * and refresh controls, the banner, the balance panel, the latest-result area with three ball
 * TextViews and a sum, the play-mode switch, the chip row, the bet grid RecyclerView, five draw
 * TextViews, and the bottom bar with clear and draw buttons. Either inflate overload loads the
 * layout and hands its root to bind, which resolves all thirty-one IDs in a fixed order. A binding
 * exists only if every ID is found; otherwise a NullPointerException names the first missing one.
 * The binding holds references only and sets no text, listeners or adapters.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Thirty-two final fields, the root plus thirty-one looked-up views, are fixed at construction;
 * the binding keeps them as found and never queries the hierarchy again.
 */
public final class FragmentMiaomiaoBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout to match the cast in bind; callers reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnDraw;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Declared as TextView, so the view at iv_menu must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivMenu;

  @NonNull
  public final ImageView ivPlayModeArrow;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llBalancePanel;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llChips;

  @NonNull
  public final LinearLayout llPlayModeSwitch;

  @NonNull
  public final LinearLayout llResultBalls;

  @NonNull
  public final RelativeLayout rlLatestResult;

  /**
   * Only the RecyclerView reference is held here; it shows nothing until the caller gives it a
   * layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvBetGrid;

  /**
   * Typed as the androidx appcompat Toolbar, so the layout must use that class at this ID, not the
   * platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBall1;

  @NonNull
  public final TextView tvBall2;

  @NonNull
  public final TextView tvBall3;

  @NonNull
  public final TextView tvBallSum;

  @NonNull
  public final TextView tvDraw10;

  @NonNull
  public final TextView tvDraw20;

  @NonNull
  public final TextView tvDraw5;

  @NonNull
  public final TextView tvDrawCustom;

  @NonNull
  public final TextView tvDrawFast;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvPlayMode;

  @NonNull
  public final TextView tvResultHash;

  @NonNull
  public final TextView tvResultType;

  @NonNull
  public final TextView tvResultVerify;

  @NonNull
  public final TextView tvSelectedSummary;

  /**
   * Private; bind is the only caller and passes the arguments in the order its lookups produced
   * them.
   */
  private FragmentMiaomiaoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnDraw, @NonNull ImageView ivBack, @NonNull ImageView ivBanner,
      @NonNull TextView ivMenu, @NonNull ImageView ivPlayModeArrow, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llBalancePanel, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llChips, @NonNull LinearLayout llPlayModeSwitch,
      @NonNull LinearLayout llResultBalls, @NonNull RelativeLayout rlLatestResult,
      @NonNull RecyclerView rvBetGrid, @NonNull Toolbar toolbar, @NonNull TextView tvBalance,
      @NonNull TextView tvBall1, @NonNull TextView tvBall2, @NonNull TextView tvBall3,
      @NonNull TextView tvBallSum, @NonNull TextView tvDraw10, @NonNull TextView tvDraw20,
      @NonNull TextView tvDraw5, @NonNull TextView tvDrawCustom, @NonNull TextView tvDrawFast,
      @NonNull TextView tvGameName, @NonNull TextView tvPlayMode, @NonNull TextView tvResultHash,
      @NonNull TextView tvResultType, @NonNull TextView tvResultVerify,
      @NonNull TextView tvSelectedSummary) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDraw = btnDraw;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivMenu = ivMenu;
    this.ivPlayModeArrow = ivPlayModeArrow;
    this.ivRefresh = ivRefresh;
    this.llBalancePanel = llBalancePanel;
    this.llBottomBar = llBottomBar;
    this.llChips = llChips;
    this.llPlayModeSwitch = llPlayModeSwitch;
    this.llResultBalls = llResultBalls;
    this.rlLatestResult = rlLatestResult;
    this.rvBetGrid = rvBetGrid;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
    this.tvBall1 = tvBall1;
    this.tvBall2 = tvBall2;
    this.tvBall3 = tvBall3;
    this.tvBallSum = tvBallSum;
    this.tvDraw10 = tvDraw10;
    this.tvDraw20 = tvDraw20;
    this.tvDraw5 = tvDraw5;
    this.tvDrawCustom = tvDrawCustom;
    this.tvDrawFast = tvDrawFast;
    this.tvGameName = tvGameName;
    this.tvPlayMode = tvPlayMode;
    this.tvResultHash = tvResultHash;
    this.tvResultType = tvResultType;
    this.tvResultVerify = tvResultVerify;
    this.tvSelectedSummary = tvSelectedSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiaomiaoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiaomiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root itself, which bind needs; the parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_miaomiao, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a ConstraintLayout that contains all thirty-one IDs. A missing ID throws
   * NullPointerException, and a wrong root class throws ClassCastException.
   */
  @NonNull
  public static FragmentMiaomiaoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // A failed lookup leaves id at the ID being searched and jumps past the return to the error
    // path.
    missingId: {
      // The order decides what is reported: if btn_clear and tv_balance are both gone, only
      // btn_clear is named.
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_draw;
      Button btnDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnDraw == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      // The iv_menu view is fetched as a TextView. A view of another class at this ID throws
      // ClassCastException on this assignment rather than taking the missing-ID path.
      TextView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_play_mode_arrow;
      ImageView ivPlayModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayModeArrow == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_balance_panel;
      LinearLayout llBalancePanel = ViewBindings.findChildViewById(rootView, id);
      if (llBalancePanel == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_chips;
      LinearLayout llChips = ViewBindings.findChildViewById(rootView, id);
      if (llChips == null) {
        break missingId;
      }

      id = R.id.ll_play_mode_switch;
      LinearLayout llPlayModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llPlayModeSwitch == null) {
        break missingId;
      }

      id = R.id.ll_result_balls;
      LinearLayout llResultBalls = ViewBindings.findChildViewById(rootView, id);
      if (llResultBalls == null) {
        break missingId;
      }

      id = R.id.rl_latest_result;
      RelativeLayout rlLatestResult = ViewBindings.findChildViewById(rootView, id);
      if (rlLatestResult == null) {
        break missingId;
      }

      id = R.id.rv_bet_grid;
      RecyclerView rvBetGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvBetGrid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_ball_1;
      TextView tvBall1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBall1 == null) {
        break missingId;
      }

      id = R.id.tv_ball_2;
      TextView tvBall2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBall2 == null) {
        break missingId;
      }

      id = R.id.tv_ball_3;
      TextView tvBall3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBall3 == null) {
        break missingId;
      }

      id = R.id.tv_ball_sum;
      TextView tvBallSum = ViewBindings.findChildViewById(rootView, id);
      if (tvBallSum == null) {
        break missingId;
      }

      id = R.id.tv_draw_10;
      TextView tvDraw10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw10 == null) {
        break missingId;
      }

      id = R.id.tv_draw_20;
      TextView tvDraw20 = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw20 == null) {
        break missingId;
      }

      id = R.id.tv_draw_5;
      TextView tvDraw5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw5 == null) {
        break missingId;
      }

      id = R.id.tv_draw_custom;
      TextView tvDrawCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawCustom == null) {
        break missingId;
      }

      id = R.id.tv_draw_fast;
      TextView tvDrawFast = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawFast == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_play_mode;
      TextView tvPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMode == null) {
        break missingId;
      }

      id = R.id.tv_result_hash;
      TextView tvResultHash = ViewBindings.findChildViewById(rootView, id);
      if (tvResultHash == null) {
        break missingId;
      }

      id = R.id.tv_result_type;
      TextView tvResultType = ViewBindings.findChildViewById(rootView, id);
      if (tvResultType == null) {
        break missingId;
      }

      id = R.id.tv_result_verify;
      TextView tvResultVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvResultVerify == null) {
        break missingId;
      }

      id = R.id.tv_selected_summary;
      TextView tvSelectedSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSummary == null) {
        break missingId;
      }

      // Runs only after all thirty-one checks pass; the ConstraintLayout cast is the last
      // condition placed on the root.
      return new FragmentMiaomiaoBinding((ConstraintLayout) rootView, btnClear, btnDraw, ivBack,
          ivBanner, ivMenu, ivPlayModeArrow, ivRefresh, llBalancePanel, llBottomBar, llChips,
          llPlayModeSwitch, llResultBalls, rlLatestResult, rvBetGrid, toolbar, tvBalance, tvBall1,
          tvBall2, tvBall3, tvBallSum, tvDraw10, tvDraw20, tvDraw5, tvDrawCustom, tvDrawFast,
          tvGameName, tvPlayMode, tvResultHash, tvResultType, tvResultVerify, tvSelectedSummary);
    }
    // getResourceName turns the numeric ID into package:type/entry form, for example
    // com.ralvolix:id/tv_ball_sum.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time with the name makes a layout mismatch show up when the screen is
    // created, instead of at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
