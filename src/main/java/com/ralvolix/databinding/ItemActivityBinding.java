/*
 * Binds one activity item whose root is a CardView holding an image, a time, a title and a
 * limited-tag text view. The inflate methods create the item layout and hand it to bind. bind
 * finds the four children in order and either returns a complete binding or throws naming the
 * first ID it could not find.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class ItemActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView, so callers can use card methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivActivityImage;

  @NonNull
  public final TextView tvActivityTime;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvTagLimited;

  private ItemActivityBinding(@NonNull CardView rootView, @NonNull ImageView ivActivityImage,
      @NonNull TextView tvActivityTime, @NonNull TextView tvActivityTitle,
      @NonNull TextView tvTagLimited) {
    this.rootView = rootView;
    this.ivActivityImage = ivActivityImage;
    this.tvActivityTime = tvActivityTime;
    this.tvActivityTitle = tvActivityTitle;
    this.tvTagLimited = tvTagLimited;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params and left unattached.
   */
  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the card from the parent's
    // layout params. Attachment, if requested, follows through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.iv_activity_image;
      ImageView ivActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityImage == null) {
        break missingId;
      }

      id = R.id.tv_activity_time;
      TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tv_activity_title;
      TextView tvActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag_limited;
      TextView tvTagLimited = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLimited == null) {
        break missingId;
      }

      // Requires the root to be a CardView or a subclass; any other root type throws
      // ClassCastException here.
      return new ItemActivityBinding((CardView) rootView, ivActivityImage, tvActivityTime,
          tvActivityTitle, tvTagLimited);
    }
    // id still holds the ID of the lookup that returned null, because each break happens right
    // after its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
