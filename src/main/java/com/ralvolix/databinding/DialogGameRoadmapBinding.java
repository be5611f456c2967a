/*
 * Binds the dialog_game_roadmap layout, a LinearLayout that contains a FrameLayout board, a close
 * image, three filter labels, a hint label and two tab labels. inflate creates the view tree and
 * passes it to bind. bind can also wrap an existing tree: it checks eight ids in field order and
 * throws at the first one missing, so a built instance has all eight views.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogGameRoadmapBinding implements ViewBinding {
    /**
     * Private root, exposed only through getRoot as a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Typed FrameLayout, so the board's layout view must be a FrameLayout or a subclass of it.
     */
    public final FrameLayout flRoadmapBoard;
    public final ImageView ivClose;
    /**
     * The three filter labels are separate TextViews bound to tv_roadmap_filter_20, _40 and _80.
     * The binding attaches no behaviour to them.
     */
    public final TextView tvRoadmapFilter20;
    public final TextView tvRoadmapFilter40;
    public final TextView tvRoadmapFilter80;
    public final TextView tvRoadmapHint;
    /**
     * The two tab labels are likewise plain TextViews, with no selection state held here.
     */
    public final TextView tvTabBigSmall;
    public final TextView tvTabOddEven;

    private DialogGameRoadmapBinding(
        @NonNull LinearLayout rootView,
        @NonNull FrameLayout flRoadmapBoard,
        @NonNull ImageView ivClose,
        @NonNull TextView tvRoadmapFilter20,
        @NonNull TextView tvRoadmapFilter40,
        @NonNull TextView tvRoadmapFilter80,
        @NonNull TextView tvRoadmapHint,
        @NonNull TextView tvTabBigSmall,
        @NonNull TextView tvTabOddEven
    ) {
        this.rootView = rootView;
        this.flRoadmapBoard = flRoadmapBoard;
        this.ivClose = ivClose;
        this.tvRoadmapFilter20 = tvRoadmapFilter20;
        this.tvRoadmapFilter40 = tvRoadmapFilter40;
        this.tvRoadmapFilter80 = tvRoadmapFilter80;
        this.tvRoadmapHint = tvRoadmapHint;
        this.tvTabBigSmall = tvTabBigSmall;
        this.tvTabOddEven = tvTabOddEven;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameRoadmapBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that inflates detached, with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameRoadmapBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater never attaches, so the returned view is the layout's root, which bind
        // expects. The parent, if present, only drives layout params.
        View root = inflater.inflate(R.layout.dialog_game_roadmap, parent, false);
        // addView is reached only when attachToParent is true, and it throws if parent is null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameRoadmapBinding bind(@NonNull View rootView) {
        // Reused by every lookup, so the message always names the id that failed.
        int viewId;
        // Lookups follow field order. For example, if tv_roadmap_filter_40 and tv_tab_odd_even are
        // both missing, the error names tv_roadmap_filter_40, the fourth lookup, since the checks
        // stop there.
        viewId = R.id.fl_roadmap_board;
        FrameLayout flRoadmapBoard = ViewBindings.findChildViewById(rootView, viewId);
        if (flRoadmapBoard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The search for iv_close covers only this dialog's view tree, so the same id in another
        // layout does not clash.
        viewId = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, viewId);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_roadmap_filter_20;
        TextView tvRoadmapFilter20 = ViewBindings.findChildViewById(rootView, viewId);
        if (tvRoadmapFilter20 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_roadmap_filter_40;
        TextView tvRoadmapFilter40 = ViewBindings.findChildViewById(rootView, viewId);
        if (tvRoadmapFilter40 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_roadmap_filter_80;
        TextView tvRoadmapFilter80 = ViewBindings.findChildViewById(rootView, viewId);
        if (tvRoadmapFilter80 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_roadmap_hint;
        TextView tvRoadmapHint = ViewBindings.findChildViewById(rootView, viewId);
        if (tvRoadmapHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_tab_big_small;
        TextView tvTabBigSmall = ViewBindings.findChildViewById(rootView, viewId);
        if (tvTabBigSmall == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_tab_odd_even;
        TextView tvTabOddEven = ViewBindings.findChildViewById(rootView, viewId);
        if (tvTabOddEven == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // Reached only after all eight children resolve. A root that is not a LinearLayout then
        // throws ClassCastException.
        return new DialogGameRoadmapBinding((LinearLayout) rootView, flRoadmapBoard, ivClose,
            tvRoadmapFilter20, tvRoadmapFilter40, tvRoadmapFilter80, tvRoadmapHint, tvTabBigSmall,
            tvTabOddEven);
    }
}
