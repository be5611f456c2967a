/*
 * Wraps an item_recent_issue view: a LinearLayout result area plus five text views. The static
 * inflate overloads produce the view and delegate to bind, which finds the six children in
 * declaration order and builds the holder. bind can also bind a view created elsewhere.
 * Construction succeeds only if every child exists, and the constructor is reached only from bind,
 * so the public fields are never null.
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

/** ViewBinding for the item_recent_issue layout. */
public final class ItemRecentIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a LinearLayout rather than a single leaf view, so callers can change its children
   * or visibility as a group.
   */
  @NonNull
  public final LinearLayout llIssueResult;

  @NonNull
  public final TextView tvIssueHash;

  @NonNull
  public final TextView tvIssueId;

  @NonNull
  public final TextView tvIssueSummary;

  @NonNull
  public final TextView tvIssueTime;

  @NonNull
  public final TextView tvIssueVerify;

  private ItemRecentIssueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIssueResult, @NonNull TextView tvIssueHash,
      @NonNull TextView tvIssueId, @NonNull TextView tvIssueSummary, @NonNull TextView tvIssueTime,
      @NonNull TextView tvIssueVerify) {
    this.rootView = rootView;
    this.llIssueResult = llIssueResult;
    this.tvIssueHash = tvIssueHash;
    this.tvIssueId = tvIssueId;
    this.tvIssueSummary = tvIssueSummary;
    this.tvIssueTime = tvIssueTime;
    this.tvIssueVerify = tvIssueVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is fixed to false and attaching is done by addView, so the view
    // handed to bind is always the item root. With attachToParent true, a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_recent_issue, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentIssueBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs. id is overwritten before each lookup, and breaking out
    // keeps the id of the first child that came back null.
    missingId: {
      id = R.id.ll_issue_result;
      LinearLayout llIssueResult = ViewBindings.findChildViewById(rootView, id);
      if (llIssueResult == null) {
        break missingId;
      }

      id = R.id.tv_issue_hash;
      TextView tvIssueHash = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueHash == null) {
        break missingId;
      }

      id = R.id.tv_issue_id;
      TextView tvIssueId = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueId == null) {
        break missingId;
      }

      id = R.id.tv_issue_summary;
      TextView tvIssueSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueSummary == null) {
        break missingId;
      }

      id = R.id.tv_issue_time;
      TextView tvIssueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTime == null) {
        break missingId;
      }

      id = R.id.tv_issue_verify;
      TextView tvIssueVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueVerify == null) {
        break missingId;
      }

      return new ItemRecentIssueBinding((LinearLayout) rootView, llIssueResult, tvIssueHash,
          tvIssueId, tvIssueSummary, tvIssueTime, tvIssueVerify);
    }
    // For example, if tv_issue_time is missing, the first four lookups succeed, id is
    // R.id.tv_issue_time, and the exception text ends in that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
