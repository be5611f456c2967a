/*
 * Binds the dialog_add_wallet_address layout, whose root is a MaterialCardView, to three text
 * fields, a network spinner and a hint label. inflate creates the tree and always ends in bind.
 * bind resolves every view by id before the constructor runs, so the binding is either complete or
 * not created at all. The fields are final and public, so callers read and write the widgets
 * directly, while the root is reached only through getRoot.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralvolix.R;

public final class DialogAddWalletAddressBinding implements ViewBinding {
    /**
     * Typed as MaterialCardView so getRoot can return the card without a cast at the call site.
     */
    private final MaterialCardView rootView;

    public final EditText etWalletAddress;
    public final EditText etWalletLabel;
    public final EditText etWalletPrivateKey;
    public final Spinner spinnerWalletNetwork;
    public final TextView tvWalletAddressHint;

    private DialogAddWalletAddressBinding(
        @NonNull MaterialCardView rootView,
        @NonNull EditText etWalletAddress,
        @NonNull EditText etWalletLabel,
        @NonNull EditText etWalletPrivateKey,
        @NonNull Spinner spinnerWalletNetwork,
        @NonNull TextView tvWalletAddressHint
    ) {
        this.rootView = rootView;
        this.etWalletAddress = etWalletAddress;
        this.etWalletLabel = etWalletLabel;
        this.etWalletPrivateKey = etWalletPrivateKey;
        this.spinnerWalletNetwork = spinnerWalletNetwork;
        this.tvWalletAddressHint = tvWalletAddressHint;
    }

    @Override
    @NonNull public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddWalletAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching, which yields a
        // root without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddWalletAddressBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here, even when the caller wants attaching. The explicit
        // addView below does the attaching, so bind always receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_add_wallet_address, parent, false);
        // A true flag with a null parent fails in addView, so callers that attach must supply a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddWalletAddressBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup, so each exception message names the id of the
        // lookup that just failed.
        int viewId;
        // Checks stop at the first failure. For example, if et_wallet_label and
        // spinner_wallet_network are both absent, only et_wallet_label is reported, and
        // et_wallet_address must have been found first.
        viewId = R.id.et_wallet_address;
        EditText etWalletAddress = ViewBindings.findChildViewById(rootView, viewId);
        if (etWalletAddress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.et_wallet_label;
        EditText etWalletLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (etWalletLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.et_wallet_private_key;
        EditText etWalletPrivateKey = ViewBindings.findChildViewById(rootView, viewId);
        if (etWalletPrivateKey == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.spinner_wallet_network;
        Spinner spinnerWalletNetwork = ViewBindings.findChildViewById(rootView, viewId);
        if (spinnerWalletNetwork == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        viewId = R.id.tv_wallet_address_hint;
        TextView tvWalletAddressHint = ViewBindings.findChildViewById(rootView, viewId);
        if (tvWalletAddressHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
        }

        // The root is cast only after all five views are found. A root that is not a
        // MaterialCardView throws ClassCastException instead of the missing-view error.
        return new DialogAddWalletAddressBinding((MaterialCardView) rootView, etWalletAddress,
            etWalletLabel, etWalletPrivateKey, spinnerWalletNetwork, tvWalletAddressHint);
    }
}
