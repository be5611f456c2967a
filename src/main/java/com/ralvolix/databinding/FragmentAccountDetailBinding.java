/*
 * Binds the account detail screen layout, a ConstraintLayout root. It holds a toolbar with a back
 * icon, a swipe refresh container, a scroll view, a ledger list container, an empty-ledger label
 * and a load-more label. The inflate overloads create the tree and pass it to bind. bind fetches
 * the seven children by id in a fixed order and returns a binding only when none is missing.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentAccountDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutLedgers;

  @NonNull
  public final ScrollView scrollAccount;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyLedgers;

  @NonNull
  public final TextView tvLoadMore;

  /**
   * All seven views are handed over already resolved by bind, so the constructor only stores them
   * and does no checking of its own.
   */
  private FragmentAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout layoutLedgers,
      @NonNull ScrollView scrollAccount, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptyLedgers, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutLedgers = layoutLedgers;
    this.scrollAccount = scrollAccount;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmptyLedgers = tvEmptyLedgers;
    this.tvLoadMore = tvLoadMore;
  }

  /**
   * Returns the ConstraintLayout root, which a fragment would return as its view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params generated by
    // parent, and still returns the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_account_detail, parent, false);
    // Manual attach after inflation; parent may be null only when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each lookup below either stores its view or breaks out with id naming that view. For
    // example, if tv_empty_ledgers is absent, the five earlier lookups succeed, id becomes
    // R.id.tv_empty_ledgers, and the exception names it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_ledgers;
      LinearLayout layoutLedgers = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedgers == null) {
        break missingId;
      }

      id = R.id.scroll_account;
      // A view with this id that is not a ScrollView fails the inferred cast with
      // ClassCastException, not with the missing-view message.
      ScrollView scrollAccount = ViewBindings.findChildViewById(rootView, id);
      if (scrollAccount == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup casts to androidx.appcompat.widget.Toolbar as imported, so a platform
      // Toolbar with this id would throw ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_ledgers;
      TextView tvEmptyLedgers = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLedgers == null) {
        break missingId;
      }

      id = R.id.tv_load_more;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // child lookups have passed.
      return new FragmentAccountDetailBinding((ConstraintLayout) rootView, ivBack, layoutLedgers,
          scrollAccount, swipeRefresh, toolbar, tvEmptyLedgers, tvLoadMore);
    }
    // Runs only after a break. It turns id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
