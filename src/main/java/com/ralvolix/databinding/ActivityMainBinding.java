/*
 * Inflates or wraps the activity_main layout and exposes its bottom navigation bar and support
 * button as typed fields. Callers either use inflate, which builds the view tree and hands it to
 * bind, or call bind directly on a tree that already exists. bind looks up each required child by
 * id and throws if any is absent, so a returned instance never holds a null view.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvolix.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final BottomNavigationView bottomNav;
    public final FloatingActionButton fabSupport;

    private ActivityMainBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull BottomNavigationView bottomNav,
        @NonNull FloatingActionButton fabSupport
    ) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.fabSupport = fabSupport;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree. With no parent, no parent layout params are applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the root's layout params are resolved against it. Attaching
        // is left to the next step, so one code path serves both the attached and the detached
        // case.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int viewId;
        // Ids are checked in field order, so when both views are missing, the error names
        // bottom_nav rather than fab_support.
        viewId = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, viewId);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.fab_support;
        FloatingActionButton fabSupport = ViewBindings.findChildViewById(rootView, viewId);
        if (fabSupport == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The cast runs only after both lookups succeed. A root of any type other than
        // ConstraintLayout throws ClassCastException here.
        return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, fabSupport);
    }
}
