/*
 * Binds the dialog_game_selection layout, a LinearLayout holding a close image, a categories list
 * and title and subtitle labels. inflate builds the tree and sends it to bind. bind also accepts a
 * tree that already exists: it resolves the four children by id and throws naming the first absent
 * id. Only then does it wrap them in an immutable holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogGameSelectionBinding implements ViewBinding {
    /**
     * Kept private and handed out only by getRoot, typed as the LinearLayout that bind casts to.
     */
    private final LinearLayout rootView;

    public final ImageView ivClose;
    /**
     * A RecyclerView with no adapter or layout manager set by this class, so callers must
     * configure both before items appear.
     */
    public final RecyclerView rvCategories;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private DialogGameSelectionBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivClose,
        @NonNull RecyclerView rvCategories,
        @NonNull TextView tvSubtitle,
        @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvCategories = rvCategories;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameSelectionBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so that bind receives the layout root itself, not the parent.
        View root = inflater.inflate(R.layout.dialog_game_selection, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameSelectionBinding bind(@NonNull View rootView) {
        // Single variable reused by every lookup so that each message reports the id being
        // checked.
        int viewId;
        // iv_close is resolved only within this root, so the same id elsewhere in the app does not
        // collide. If it and tv_title are both absent, iv_close is reported, since the checks stop
        // at the first failure.
        viewId = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, viewId);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.rv_categories;
        RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, viewId);
        if (rvCategories == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_subtitle;
        TextView tvSubtitle = ViewBindings.findChildViewById(rootView, viewId);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, viewId);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The cast to LinearLayout happens after all lookups pass. A root of another type throws
        // ClassCastException here.
        return new DialogGameSelectionBinding((LinearLayout) rootView, ivClose, rvCategories,
            tvSubtitle, tvTitle);
    }
}
