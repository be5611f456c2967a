/*
 * Wraps the item_miaomiao_tab layout, whose root is a single TextView with no bound children, so
 * the binding carries only that root.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvolix.R;

public final class ItemMiaomiaoTabBinding implements ViewBinding {
  private final TextView rootView;

  private ItemMiaomiaoTabBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiaomiaoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiaomiaoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_miaomiao_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiaomiaoTabBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this is the only check. The @NonNull annotation is not
    // enforced at run time, so this turns a null argument into a NullPointerException whose
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a TextView; any other view class throws
    // ClassCastException.
    return new ItemMiaomiaoTabBinding((TextView) rootView);
  }
}
