/*
 * Gives typed access to the six child views of the fragment_user_info layout, which has a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and throws NullPointerException naming the first id it cannot find. Only when all six are
 * present does it cast the root and build the instance. The fields are final and set once in the
 * private constructor, so a binding never changes which views it holds.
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

/**
 * Binding for R.layout.fragment_user_info. Every view is required; bind fails on the first one missing.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, as ViewBinding requires. It is typed LinearLayout
     * because bind casts the passed root to that type.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;
    public final LinearLayout layoutAvatarRow;
    public final ImageView ivAvatar;
    public final LinearLayout layoutNicknameRow;
    public final TextView tvNickname;
    public final TextView tvUsername;

    private FragmentUserInfoBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivBack,
        @NonNull LinearLayout layoutAvatarRow,
        @NonNull ImageView ivAvatar,
        @NonNull LinearLayout layoutNicknameRow,
        @NonNull TextView tvNickname,
        @NonNull TextView tvUsername
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutAvatarRow = layoutAvatarRow;
        this.ivAvatar = ivAvatar;
        this.layoutNicknameRow = layoutNicknameRow;
        this.tvNickname = tvNickname;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is inflated without parent-derived layout
        // params and left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflation never attaches here, so the root is added at most once, below. The parent is
        // still passed so that the root's layout params are generated for that parent type.
        View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
        // If attachToParent is true and parent is null, addView fails with NullPointerException,
        // so a caller who asks to attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup, so the message can name whichever id was being
        // checked when a lookup returned null.
        int viewId;
        // The lookup order decides which id is reported. If a layout lacks both iv_back and
        // tv_username, iv_back is checked first and is the one named.
        viewId = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, viewId);
        if (ivBack == null) {
            // getResourceName turns the numeric id back into its full resource name, so the
            // message identifies the missing view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.layout_avatar_row;
        LinearLayout layoutAvatarRow = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutAvatarRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.iv_avatar;
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, viewId);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.layout_nickname_row;
        LinearLayout layoutNicknameRow = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutNicknameRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_nickname;
        TextView tvNickname = ViewBindings.findChildViewById(rootView, viewId);
        if (tvNickname == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_username;
        TextView tvUsername = ViewBindings.findChildViewById(rootView, viewId);
        if (tvUsername == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The root is cast only after all six children are found. A root that is not a
        // LinearLayout then fails here with ClassCastException rather than NullPointerException.
        return new FragmentUserInfoBinding((LinearLayout) rootView, ivBack, layoutAvatarRow, ivAvatar, layoutNicknameRow, tvNickname, tvUsername);
    }
}
