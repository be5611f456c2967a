/*
 * Wraps the item_draw_history layout, a LinearLayout root holding ten TextViews, so callers reach
 * each child through a final field instead of repeated lookups. Callers get an instance from
 * either inflate overload, or from bind on a view that is already inflated. Both inflate paths end
 * in bind, which resolves every child id and then either builds the binding or throws. The fields
 * are fixed once the constructor runs, so a binding stays tied to the view tree it was made from.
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

public final class ItemDrawHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated row, kept private and exposed through getRoot, whose declared return type
   * is LinearLayout rather than View.
   */
  private final LinearLayout rootView;

  public final TextView tvIssueBlock;

  public final TextView tvIssueHash;

  public final TextView tvIssueId;

  public final TextView tvIssueSummary;

  public final TextView tvIssueTime;

  public final TextView tvIssueVerify;

  public final TextView tvResultNum1;

  public final TextView tvResultNum2;

  public final TextView tvResultNum3;

  public final TextView tvResultSum;

  /**
   * Private, so instances only come from bind, which has already checked that none of the
   * arguments is null.
   */
  private ItemDrawHistoryBinding(LinearLayout rootView, TextView tvIssueBlock, TextView tvIssueHash,
      TextView tvIssueId, TextView tvIssueSummary, TextView tvIssueTime, TextView tvIssueVerify,
      TextView tvResultNum1, TextView tvResultNum2, TextView tvResultNum3, TextView tvResultSum) {
    this.rootView = rootView;
    this.tvIssueBlock = tvIssueBlock;
    this.tvIssueHash = tvIssueHash;
    this.tvIssueId = tvIssueId;
    this.tvIssueSummary = tvIssueSummary;
    this.tvIssueTime = tvIssueTime;
    this.tvIssueVerify = tvIssueVerify;
    this.tvResultNum1 = tvResultNum1;
    this.tvResultNum2 = tvResultNum2;
    this.tvResultNum3 = tvResultNum3;
    this.tvResultSum = tvResultSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater ignores the root's layout attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent is still passed
    // in so the root's layout attributes are resolved against it. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_draw_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts from the inflated root, not from the parent, so the lookups stay inside this
    // row.
    return bind(root);
  }

  @NonNull
  public static ItemDrawHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing id.
    int id;
    // Each break leaves id holding the id that was just searched. For example, if tv_issue_time is
    // absent, the first five lookups succeed, id is set to R.id.tv_issue_time, and the break skips
    // the constructor call.
    missingId: {
      id = R.id.tv_issue_block;
      TextView tvIssueBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueBlock == null) {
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

      id = R.id.tv_result_num_1;
      TextView tvResultNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum1 == null) {
        break missingId;
      }

      id = R.id.tv_result_num_2;
      TextView tvResultNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum2 == null) {
        break missingId;
      }

      id = R.id.tv_result_num_3;
      TextView tvResultNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNum3 == null) {
        break missingId;
      }

      id = R.id.tv_result_sum;
      TextView tvResultSum = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSum == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast assumes the layout's root is
      // a LinearLayout and throws ClassCastException otherwise.
      return new ItemDrawHistoryBinding((LinearLayout) rootView, tvIssueBlock, tvIssueHash,
          tvIssueId, tvIssueSummary, tvIssueTime, tvIssueVerify, tvResultNum1, tvResultNum2,
          tvResultNum3, tvResultSum);
    }
    // Turns the numeric id into its package:type/entry name for the message, using the resources
    // reachable from the root view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child therefore fails here at bind time, rather than later
    // when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
