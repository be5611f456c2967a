/*
 * Binds the dialog_daily_close layout: two LinearLayout cards and four text views under a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind resolves all six children
 * by id in a fixed order and throws on the first absent one. The object holds only final
 * references, so one instance stays tied to one view tree for its lifetime.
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

public final class DialogDailyCloseBinding implements ViewBinding {
    /**
     * The root shares the LinearLayout type with the two cards but is kept private and returned
     * only by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Both cards are typed LinearLayout, so their layout views must be LinearLayout or a subclass
     * of it.
     */
    public final LinearLayout cardDailyCloseHash28;
    public final LinearLayout cardDailyCloseMiaomiao28;
    /**
     * The four text fields are plain views. The binding sets no text; callers fill them after
     * binding.
     */
    public final TextView tvDailyCloseHashCount;
    public final TextView tvDailyCloseMiaomiaoCount;
    public final TextView tvDailyCloseStay;
    public final TextView tvDailyCloseTime;

    private DialogDailyCloseBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout cardDailyCloseHash28,
        @NonNull LinearLayout cardDailyCloseMiaomiao28,
        @NonNull TextView tvDailyCloseHashCount,
        @NonNull TextView tvDailyCloseMiaomiaoCount,
        @NonNull TextView tvDailyCloseStay,
        @NonNull TextView tvDailyCloseTime
    ) {
        this.rootView = rootView;
        this.cardDailyCloseHash28 = cardDailyCloseHash28;
        this.cardDailyCloseMiaomiao28 = cardDailyCloseMiaomiao28;
        this.tvDailyCloseHashCount = tvDailyCloseHashCount;
        this.tvDailyCloseMiaomiaoCount = tvDailyCloseMiaomiaoCount;
        this.tvDailyCloseStay = tvDailyCloseStay;
        this.tvDailyCloseTime = tvDailyCloseTime;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDailyCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached, with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDailyCloseBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the inflater from returning the parent, so the view handed to bind
        // is always the dialog's own root.
        View root = inflater.inflate(R.layout.dialog_daily_close, parent, false);
        // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDailyCloseBinding bind(@NonNull View rootView) {
        // Shared across all six lookups so that the exception message names the id being resolved
        // at the moment of failure.
        int viewId;
        // The cards are checked before the text views. If card_daily_close_miaomiao28 and
        // tv_daily_close_time are both absent, only card_daily_close_miaomiao28 appears in the
        // error.
        viewId = R.id.card_daily_close_hash28;
        LinearLayout cardDailyCloseHash28 = ViewBindings.findChildViewById(rootView, viewId);
        if (cardDailyCloseHash28 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.card_daily_close_miaomiao28;
        LinearLayout cardDailyCloseMiaomiao28 = ViewBindings.findChildViewById(rootView, viewId);
        if (cardDailyCloseMiaomiao28 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_daily_close_hash_count;
        TextView tvDailyCloseHashCount = ViewBindings.findChildViewById(rootView, viewId);
        if (tvDailyCloseHashCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_daily_close_miaomiao_count;
        TextView tvDailyCloseMiaomiaoCount = ViewBindings.findChildViewById(rootView, viewId);
        if (tvDailyCloseMiaomiaoCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_daily_close_stay;
        TextView tvDailyCloseStay = ViewBindings.findChildViewById(rootView, viewId);
        if (tvDailyCloseStay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_daily_close_time;
        TextView tvDailyCloseTime = ViewBindings.findChildViewById(rootView, viewId);
        if (tvDailyCloseTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The root is cast last, after every child is found. A root of a different type surfaces
        // here as ClassCastException, not as a missing view.
        return new DialogDailyCloseBinding((LinearLayout) rootView, cardDailyCloseHash28,
            cardDailyCloseMiaomiao28, tvDailyCloseHashCount, tvDailyCloseMiaomiaoCount,
            tvDailyCloseStay, tvDailyCloseTime);
    }
}
