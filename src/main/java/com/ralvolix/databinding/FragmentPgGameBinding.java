/*
 * Holds typed references to the views of the fragment_pg_game layout, so callers reach them
 * through fields instead of repeating ID lookups. Either inflate overload inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the twelve required
 * children in a fixed order and builds the holder only if every one is found; otherwise it throws,
 * naming the first absent ID. getRoot returns the LinearLayout that was bound.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentPgGameBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the supplied root to LinearLayout, so a
   * layout whose top view is another type fails at that cast with a ClassCastException rather than
   * with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final LinearLayout gameErrorActions;

  @NonNull
  public final TextView gameErrorBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutLoadingOverlay;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoadingHint;

  @NonNull
  public final TextView tvLoadingTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FragmentPgGameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout gameContainer, @NonNull LinearLayout gameErrorActions,
      @NonNull TextView gameErrorBack, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutLoadingOverlay, @NonNull ProgressBar loadingSpinner,
      @NonNull ProgressBar progressBar, @NonNull TextView tvLoadingHint,
      @NonNull TextView tvLoadingTitle, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
    this.gameErrorActions = gameErrorActions;
    this.gameErrorBack = gameErrorBack;
    this.ivBack = ivBack;
    this.layoutLoadingOverlay = layoutLoadingOverlay;
    this.loadingSpinner = loadingSpinner;
    this.progressBar = progressBar;
    this.tvLoadingHint = tvLoadingHint;
    this.tvLoadingTitle = tvLoadingTitle;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without any parent's layout parameters
   * and stays detached; the caller must add it to a view tree itself.
   */
  @NonNull
  public static FragmentPgGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // still passed so the root gets layout parameters built for that parent type, and attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_pg_game, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPgGameBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the lookup that failed,
    // which the code after the block turns into the error message.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw only when some required view is missing.
    missingId: {
      id = R.id.game_container;
      // Lookups stop at the first missing view. For example, if iv_back is absent, the three
      // earlier views were found, id is left as R.id.iv_back, and the eight later views are never
      // searched.
      FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.game_error_actions;
      LinearLayout gameErrorActions = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorActions == null) {
        break missingId;
      }

      id = R.id.game_error_back;
      TextView gameErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorBack == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_loading_overlay;
      LinearLayout layoutLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPgGameBinding((LinearLayout) rootView, gameContainer, gameErrorActions,
          gameErrorBack, ivBack, layoutLoadingOverlay, loadingSpinner, progressBar, tvLoadingHint,
          tvLoadingTitle, tvStatus, tvTitle, webView);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form that Resources
    // returns, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
