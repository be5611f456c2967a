/*
 * Binds the dialog_game_omission layout, a LinearLayout holding a close image, a container for
 * sections, a note label and three tab labels. inflate turns the layout into a view tree and
 * forwards it to bind. bind may also be called on an existing tree. It finds each of the six
 * children by id, throws naming the first one it cannot find, and only then builds the instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogGameOmissionBinding implements ViewBinding {
    /**
     * Returned by getRoot as LinearLayout, which is the type bind casts to.
     */
    private final LinearLayout rootView;

    public final ImageView ivClose;
    /**
     * A LinearLayout, not a list view, so any section views are added to it by callers.
     */
    public final LinearLayout llOmissionSections;
    public final TextView tvOmissionNote;
    /**
     * The three tab labels are independent TextViews. The binding links them in no way, so any tab
     * switching lives in caller code.
     */
    public final TextView tvOmissionTabHot;
    public final TextView tvOmissionTabInfo;
    public final TextView tvOmissionTabOmit;

    private DialogGameOmissionBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivClose,
        @NonNull LinearLayout llOmissionSections,
        @NonNull TextView tvOmissionNote,
        @NonNull TextView tvOmissionTabHot,
        @NonNull TextView tvOmissionTabInfo,
        @NonNull TextView tvOmissionTabOmit
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llOmissionSections = llOmissionSections;
        this.tvOmissionNote = tvOmissionNote;
        this.tvOmissionTabHot = tvOmissionTabHot;
        this.tvOmissionTabInfo = tvOmissionTabInfo;
        this.tvOmissionTabOmit = tvOmissionTabOmit;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameOmissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree without a parent and without attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameOmissionBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false ensures that the result is the layout root. When a parent is given,
        // it only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_game_omission, parent, false);
        // A true flag needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameOmissionBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so that the failure message reports that exact id.
        int viewId;
        // iv_close is searched for only below this dialog's root, so other layouts that use the
        // same id do not interfere.
        viewId = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, viewId);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // Order decides which id is reported. With ll_omission_sections and tv_omission_tab_omit
        // both absent, the message names ll_omission_sections.
        viewId = R.id.ll_omission_sections;
        LinearLayout llOmissionSections = ViewBindings.findChildViewById(rootView, viewId);
        if (llOmissionSections == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_omission_note;
        TextView tvOmissionNote = ViewBindings.findChildViewById(rootView, viewId);
        if (tvOmissionNote == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_omission_tab_hot;
        TextView tvOmissionTabHot = ViewBindings.findChildViewById(rootView, viewId);
        if (tvOmissionTabHot == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_omission_tab_info;
        TextView tvOmissionTabInfo = ViewBindings.findChildViewById(rootView, viewId);
        if (tvOmissionTabInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_omission_tab_omit;
        TextView tvOmissionTabOmit = ViewBindings.findChildViewById(rootView, viewId);
        if (tvOmissionTabOmit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // Runs only after all six lookups succeed. The cast then demands a LinearLayout root.
        return new DialogGameOmissionBinding((LinearLayout) rootView, ivClose, llOmissionSections,
            tvOmissionNote, tvOmissionTabHot, tvOmissionTabInfo, tvOmissionTabOmit);
    }
}
