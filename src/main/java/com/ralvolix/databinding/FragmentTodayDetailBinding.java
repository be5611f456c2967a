/*
 * Binds the today detail layout: back and refresh controls, a swipe refresh container, date and
 * period texts, a progress bar, and six rows, each wrapped in its own ItemTodayDetailBinding. Both
 * inflate overloads reach bind, which resolves twelve ids in sequence and throws at the first
 * missing one. Each row's view is handed to ItemTodayDetailBinding.bind right after its lookup,
 * before the next id is checked. The private constructor runs only after all twelve lookups
 * succeed, so every field, including each nested row binding, is set.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for R.layout.fragment_today_detail. The six rows are included item_today_detail layouts,
 * each held as its own ItemTodayDetailBinding. Every view is required; bind fails on the first one
 * missing.
 */
public final class FragmentTodayDetailBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;
    public final TextView tvRefresh;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvDate;
    public final TextView tvPeriodHint;
    public final ProgressBar progressLoading;
    /**
     * The six row fields share the type ItemTodayDetailBinding, so only argument position keeps
     * each row in its slot. Swapping two rows in the constructor call in bind would still compile.
     */
    public final ItemTodayDetailBinding rowRecharge;
    public final ItemTodayDetailBinding rowTurnover;
    public final ItemTodayDetailBinding rowWinLoss;
    public final ItemTodayDetailBinding rowBonus;
    public final ItemTodayDetailBinding rowRebate;
    public final ItemTodayDetailBinding rowCommission;

    private FragmentTodayDetailBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivBack,
        @NonNull TextView tvRefresh,
        @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull TextView tvDate,
        @NonNull TextView tvPeriodHint,
        @NonNull ProgressBar progressLoading,
        @NonNull ItemTodayDetailBinding rowRecharge,
        @NonNull ItemTodayDetailBinding rowTurnover,
        @NonNull ItemTodayDetailBinding rowWinLoss,
        @NonNull ItemTodayDetailBinding rowBonus,
        @NonNull ItemTodayDetailBinding rowRebate,
        @NonNull ItemTodayDetailBinding rowCommission
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvRefresh = tvRefresh;
        this.swipeRefresh = swipeRefresh;
        this.tvDate = tvDate;
        this.tvPeriodHint = tvPeriodHint;
        this.progressLoading = progressLoading;
        this.rowRecharge = rowRecharge;
        this.rowTurnover = rowTurnover;
        this.rowWinLoss = rowWinLoss;
        this.rowBonus = rowBonus;
        this.rowRebate = rowRebate;
        this.rowCommission = rowCommission;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTodayDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTodayDetailBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that bind gets the inflated root. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_today_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTodayDetailBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup and read only when building the exception message for that
        // same lookup.
        int viewId;
        viewId = R.id.iv_back;
        // A view of the wrong type at iv_back throws ClassCastException at this assignment.
        ImageView ivBack = ViewBindings.findChildViewById(rootView, viewId);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_refresh;
        TextView tvRefresh = ViewBindings.findChildViewById(rootView, viewId);
        if (tvRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.swipe_refresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, viewId);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_date;
        TextView tvDate = ViewBindings.findChildViewById(rootView, viewId);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_period_hint;
        TextView tvPeriodHint = ViewBindings.findChildViewById(rootView, viewId);
        if (tvPeriodHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.progress_loading;
        ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, viewId);
        if (progressLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.row_recharge;
        // Looked up as a plain View because the id marks an included layout. The row's own view,
        // not rootView, is what goes to ItemTodayDetailBinding.bind.
        View rowRechargeView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowRechargeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        // Any exception from this call propagates before the later rows are looked up.
        ItemTodayDetailBinding rowRecharge = ItemTodayDetailBinding.bind(rowRechargeView);

        // Rows are resolved in the order recharge, turnover, win/loss, bonus, rebate, commission.
        // With row_bonus and row_rebate both missing, the message names row_bonus.
        viewId = R.id.row_turnover;
        View rowTurnoverView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowTurnoverView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ItemTodayDetailBinding rowTurnover = ItemTodayDetailBinding.bind(rowTurnoverView);

        viewId = R.id.row_win_loss;
        View rowWinLossView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowWinLossView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ItemTodayDetailBinding rowWinLoss = ItemTodayDetailBinding.bind(rowWinLossView);

        viewId = R.id.row_bonus;
        View rowBonusView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowBonusView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ItemTodayDetailBinding rowBonus = ItemTodayDetailBinding.bind(rowBonusView);

        viewId = R.id.row_rebate;
        View rowRebateView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowRebateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ItemTodayDetailBinding rowRebate = ItemTodayDetailBinding.bind(rowRebateView);

        viewId = R.id.row_commission;
        View rowCommissionView = ViewBindings.findChildViewById(rootView, viewId);
        if (rowCommissionView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }
        ItemTodayDetailBinding rowCommission = ItemTodayDetailBinding.bind(rowCommissionView);

        // Twelve arguments in constructor order. The cast throws ClassCastException if the root is
        // not a LinearLayout.
        return new FragmentTodayDetailBinding((LinearLayout) rootView, ivBack, tvRefresh, swipeRefresh, tvDate, tvPeriodHint, progressLoading, rowRecharge, rowTurnover, rowWinLoss, rowBonus, rowRebate, rowCommission);
    }
}
