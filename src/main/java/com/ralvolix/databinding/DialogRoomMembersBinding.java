/*
 * Holds typed references to the views of the dialog_room_members layout, whose root is a
 * ScrollView. Both inflate overloads end in bind. bind finds two LinearLayouts and two TextViews
 * in a fixed order and builds the binding only if all four exist, so no field is ever null.
 * Callers read the final public fields and get the scrolling root through getRoot.
 */
package com.ralvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class DialogRoomMembersBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ScrollView, relying on the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llRoomMembers;

  @NonNull
  public final LinearLayout llServiceMembers;

  @NonNull
  public final TextView tvRoomGroupTitle;

  @NonNull
  public final TextView tvServiceGroupTitle;

  /**
   * Private so that instances come only from bind once all four lookups succeed.
   */
  private DialogRoomMembersBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llRoomMembers, @NonNull LinearLayout llServiceMembers,
      @NonNull TextView tvRoomGroupTitle, @NonNull TextView tvServiceGroupTitle) {
    this.rootView = rootView;
    this.llRoomMembers = llRoomMembers;
    this.llServiceMembers = llServiceMembers;
    this.tvRoomGroupTitle = tvRoomGroupTitle;
    this.tvServiceGroupTitle = tvServiceGroupTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ScrollView itself. With attachToParent true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_room_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomMembersBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still naming it. For example, if ll_room_members is found
    // but ll_service_members is not, the exception names ll_service_members and the two title
    // lookups are skipped.
    missingId: {
      id = R.id.ll_room_members;
      LinearLayout llRoomMembers = ViewBindings.findChildViewById(rootView, id);
      if (llRoomMembers == null) {
        break missingId;
      }

      id = R.id.ll_service_members;
      LinearLayout llServiceMembers = ViewBindings.findChildViewById(rootView, id);
      if (llServiceMembers == null) {
        break missingId;
      }

      id = R.id.tv_room_group_title;
      TextView tvRoomGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_group_title;
      TextView tvServiceGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceGroupTitle == null) {
        break missingId;
      }

      // Reached only when all four views are present; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new DialogRoomMembersBinding((ScrollView) rootView, llRoomMembers, llServiceMembers,
          tvRoomGroupTitle, tvServiceGroupTitle);
    }
    // getResourceName turns the failing numeric ID into its package:type/name resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
