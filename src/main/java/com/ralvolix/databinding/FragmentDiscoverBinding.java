/*
 * Binds the discover layout, whose only required child is the discover RecyclerView under a
 * LinearLayout root. inflate defers to bind, which throws a NullPointerException naming
 * recycler_discover if that view is absent.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Binding for fragment_discover: the discover feed list.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerDiscover;

  private FragmentDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerDiscover) {
    this.rootView = rootView;
    this.recyclerDiscover = recyclerDiscover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. Attaching to parent happens
    // through addView only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // With a single lookup the labeled block has one break. id is set before it so the code after
    // the block can name recycler_discover.
    int id;
    missingId: {
      id = R.id.recycler_discover;
      RecyclerView recyclerDiscover = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiscover == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentDiscoverBinding((LinearLayout) rootView, recyclerDiscover);
    }
    // Turns the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
