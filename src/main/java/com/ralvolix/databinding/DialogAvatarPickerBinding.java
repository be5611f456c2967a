/*
 * Wraps the dialog_avatar_picker layout, a LinearLayout holding a progress bar, a list for avatar
 * options and an empty-state label. inflate builds the tree from the layout and passes it to bind.
 * bind also accepts an existing tree, fetches the three children by id, and throws naming the
 * first id it cannot find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogAvatarPickerBinding implements ViewBinding {
    /**
     * Private so that the root is exposed only through getRoot, which returns it with its concrete
     * LinearLayout type.
     */
    private final LinearLayout rootView;

    public final ProgressBar progressBar;
    public final RecyclerView rvAvatarOptions;
    public final TextView tvEmpty;

    private DialogAvatarPickerBinding(
        @NonNull LinearLayout rootView,
        @NonNull ProgressBar progressBar,
        @NonNull RecyclerView rvAvatarOptions,
        @NonNull TextView tvEmpty
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rvAvatarOptions = rvAvatarOptions;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAvatarPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAvatarPickerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent, if given, only supplies layout params. attachToRoot stays false so that the
        // returned view is this layout's root, which bind requires.
        View root = inflater.inflate(R.layout.dialog_avatar_picker, parent, false);
        // attachToParent true with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAvatarPickerBinding bind(@NonNull View rootView) {
        // The lookups run in field order: progress_bar, then rv_avatar_options, then tv_empty.
        // With two views absent, the message names whichever comes first in that order.
        int viewId;
        // Each miss is turned into a NullPointerException that carries the resource name, which is
        // more helpful than a later null dereference in caller code.
        viewId = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.rv_avatar_options;
        RecyclerView rvAvatarOptions = ViewBindings.findChildViewById(rootView, viewId);
        if (rvAvatarOptions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, viewId);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // Reached only when all three views exist. The cast then requires the root itself to be a
        // LinearLayout.
        return new DialogAvatarPickerBinding((LinearLayout) rootView, progressBar,
            rvAvatarOptions, tvEmpty);
    }
}
