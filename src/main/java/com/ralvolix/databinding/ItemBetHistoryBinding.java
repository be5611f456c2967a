/*
 * Binds one row layout, item_bet_history, whose LinearLayout root holds eight required TextViews.
 * The inflate overloads build the row tree, attach it to a parent only when asked, and pass it to
 * bind. bind resolves each text view by id in order and throws NullPointerException with the id's
 * resource name at the first gap. Otherwise it casts the root and builds the binding. All eight
 * fields are final and non-null once construction succeeds, so code that fills a row can use any
 * of them without null checks.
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

import com.ralvolix.R;

/**
 * Binding for R.layout.item_bet_history, one bet row. Every view is required; bind fails on the first one missing.
 */
public final class ItemBetHistoryBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the root to LinearLayout before it is stored here.
     */
    private final LinearLayout rootView;

    /**
     * Each of these eight fields has already been checked non-null in bind before the constructor
     * runs.
     */
    public final TextView tvHistoryGameName;
    public final TextView tvHistoryIssue;
    public final TextView tvHistoryTime;
    public final TextView tvHistoryDetail;
    public final TextView tvHistoryWinningNumbers;
    public final TextView tvHistoryHash;
    public final TextView tvHistoryPayout;
    public final TextView tvHistoryStatus;

    /**
     * Only bind calls this constructor. All eight view parameters are TextViews, so their order
     * must match the call at the end of bind; a swap would still compile but would wire the wrong
     * views.
     */
    private ItemBetHistoryBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvHistoryGameName,
        @NonNull TextView tvHistoryIssue,
        @NonNull TextView tvHistoryTime,
        @NonNull TextView tvHistoryDetail,
        @NonNull TextView tvHistoryWinningNumbers,
        @NonNull TextView tvHistoryHash,
        @NonNull TextView tvHistoryPayout,
        @NonNull TextView tvHistoryStatus
    ) {
        this.rootView = rootView;
        this.tvHistoryGameName = tvHistoryGameName;
        this.tvHistoryIssue = tvHistoryIssue;
        this.tvHistoryTime = tvHistoryTime;
        this.tvHistoryDetail = tvHistoryDetail;
        this.tvHistoryWinningNumbers = tvHistoryWinningNumbers;
        this.tvHistoryHash = tvHistoryHash;
        this.tvHistoryPayout = tvHistoryPayout;
        this.tvHistoryStatus = tvHistoryStatus;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the row root gets no parent-derived layout params. The
        // three-argument form with a parent is the one that generates them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBetHistoryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches here. The parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.item_bet_history, parent, false);
        // When this is true, the root is added to parent here, so parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBetHistoryBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so the throw can name the view that was not found.
        int viewId;
        // The order decides which id is reported. A row missing both tv_history_issue and
        // tv_history_status reports tv_history_issue, because it is checked earlier.
        viewId = R.id.tv_history_game_name;
        TextView tvHistoryGameName = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryGameName == null) {
            // The message carries the resource name rather than the raw int, so the missing view
            // can be identified from the stack trace.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_issue;
        TextView tvHistoryIssue = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryIssue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_time;
        TextView tvHistoryTime = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_detail;
        TextView tvHistoryDetail = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_winning_numbers;
        TextView tvHistoryWinningNumbers = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryWinningNumbers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_hash;
        TextView tvHistoryHash = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryHash == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_payout;
        TextView tvHistoryPayout = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryPayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_history_status;
        TextView tvHistoryStatus = ViewBindings.findChildViewById(rootView, viewId);
        if (tvHistoryStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // A root that is not a LinearLayout throws ClassCastException here, and only after all
        // eight lookups have succeeded.
        return new ItemBetHistoryBinding((LinearLayout) rootView, tvHistoryGameName, tvHistoryIssue, tvHistoryTime, tvHistoryDetail, tvHistoryWinningNumbers, tvHistoryHash, tvHistoryPayout, tvHistoryStatus);
    }
}
