/*
 * Binds the bet history layout: a back icon, the refreshable history list, an empty text, and
 * three load-more views (a LinearLayout, a progress bar and a text). bind resolves the seven ids
 * in a fixed sequence and throws as soon as one is missing, so the private constructor runs only
 * when every reference is present. Both inflate overloads route through bind, and getRoot returns
 * the LinearLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for R.layout.fragment_bet_history. Every view is required; bind fails on the first one missing.
 */
public final class FragmentBetHistoryBinding implements ViewBinding {
    /**
     * Not public. Callers reach the root through getRoot only.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;
    public final RecyclerView recyclerBetHistory;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvEmpty;
    public final LinearLayout layoutLoadMore;
    public final ProgressBar progressLoadMore;
    public final TextView tvLoadMore;

    /**
     * Private, so every instance comes from bind after its seven null checks.
     */
    private FragmentBetHistoryBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivBack,
        @NonNull RecyclerView recyclerBetHistory,
        @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull TextView tvEmpty,
        @NonNull LinearLayout layoutLoadMore,
        @NonNull ProgressBar progressLoadMore,
        @NonNull TextView tvLoadMore
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerBetHistory = recyclerBetHistory;
        this.swipeRefresh = swipeRefresh;
        this.tvEmpty = tvEmpty;
        this.layoutLoadMore = layoutLoadMore;
        this.progressLoadMore = progressLoadMore;
        this.tvLoadMore = tvLoadMore;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBetHistoryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so that LayoutInflater returns the layout root, which bind needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.fragment_bet_history, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBetHistoryBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup and read only to build the message for that same lookup.
        int viewId;
        viewId = R.id.iv_back;
        // A view of the wrong type at iv_back fails the cast on assignment with ClassCastException
        // instead of being reported as missing.
        ImageView ivBack = ViewBindings.findChildViewById(rootView, viewId);
        if (ivBack == null) {
            // getResourceName gives the id in package:type/entry form, ending in id/iv_back here,
            // so the exception names the missing view directly.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.recycler_bet_history;
        RecyclerView recyclerBetHistory = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerBetHistory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.swipe_refresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, viewId);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, viewId);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The load-more views are checked after the list and the empty text. If both tv_empty and
        // layout_load_more are missing, only tv_empty is reported.
        viewId = R.id.layout_load_more;
        LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutLoadMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.progress_load_more;
        ProgressBar progressLoadMore = ViewBindings.findChildViewById(rootView, viewId);
        if (progressLoadMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_load_more;
        TextView tvLoadMore = ViewBindings.findChildViewById(rootView, viewId);
        if (tvLoadMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // Runs only after all seven lookups succeed. The cast throws ClassCastException if
        // rootView is not a LinearLayout.
        return new FragmentBetHistoryBinding((LinearLayout) rootView, ivBack, recyclerBetHistory, swipeRefresh, tvEmpty, layoutLoadMore, progressLoadMore, tvLoadMore);
    }
}
