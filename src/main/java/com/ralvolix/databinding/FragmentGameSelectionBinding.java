/*
 * Binds the game selection layout's four required views and exposes its LinearLayout root. inflate
 * inflates fragment_game_selection without attaching it, adds it to the parent only on request,
 * and passes it to bind. bind resolves iv_close, recycler_games, tv_empty and tv_title in that
 * order and throws on the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

/**
 * Typed view references for R.layout.fragment_game_selection: the title, the close button, the
 * room list and its empty text.
 */
public final class FragmentGameSelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivClose;

  public final RecyclerView recyclerGames;

  public final TextView tvEmpty;

  public final TextView tvTitle;

  /**
   * Private. bind is the only caller, and it has already checked every argument for null.
   */
  private FragmentGameSelectionBinding(LinearLayout rootView, ImageView ivClose,
      RecyclerView recyclerGames, TextView tvEmpty, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerGames = recyclerGames;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_game_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameSelectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it on the missing view. If recycler_games and
    // tv_title are both absent, only recycler_games is named.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_games;
      RecyclerView recyclerGames = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGames == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentGameSelectionBinding((LinearLayout) rootView, ivClose, recyclerGames,
          tvEmpty, tvTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
