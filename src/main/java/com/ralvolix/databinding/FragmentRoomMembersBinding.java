/*
 * Binds the fragment_room_members layout, whose root is a LinearLayout, to seven required views:
 * an ImageView, two LinearLayouts, a NestedScrollView and three TextViews. inflate builds the tree
 * and hands its root to bind. bind checks the ids in declaration order and either returns a
 * binding with final references or throws a NullPointerException naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvolix.R;

public final class FragmentRoomMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRoomMembers;

  @NonNull
  public final LinearLayout llServiceMembers;

  @NonNull
  public final NestedScrollView nsvMembers;

  @NonNull
  public final TextView tvMemberLoadState;

  @NonNull
  public final TextView tvRoomGroupTitle;

  @NonNull
  public final TextView tvServiceGroupTitle;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private FragmentRoomMembersBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llRoomMembers, @NonNull LinearLayout llServiceMembers,
      @NonNull NestedScrollView nsvMembers, @NonNull TextView tvMemberLoadState,
      @NonNull TextView tvRoomGroupTitle, @NonNull TextView tvServiceGroupTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llRoomMembers = llRoomMembers;
    this.llServiceMembers = llServiceMembers;
    this.nsvMembers = nsvMembers;
    this.tvMemberLoadState = tvMemberLoadState;
    this.tvRoomGroupTitle = tvRoomGroupTitle;
    this.tvServiceGroupTitle = tvServiceGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not parent. Attaching
    // the root, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_room_members, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomMembersBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, which skips both the constructor and the
    // lookups that follow, so only the first missing id is reported. For example, if both
    // ll_room_members and nsv_members are absent, the message names ll_room_members.
    missingId: {
      // iv_back is a shared resource constant, but the lookup only searches beneath rootView, so
      // the same id in another inflated layout has no effect here.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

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

      id = R.id.nsv_members;
      NestedScrollView nsvMembers = ViewBindings.findChildViewById(rootView, id);
      if (nsvMembers == null) {
        break missingId;
      }

      id = R.id.tv_member_load_state;
      TextView tvMemberLoadState = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLoadState == null) {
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentRoomMembersBinding((LinearLayout) rootView, ivBack, llRoomMembers,
          llServiceMembers, nsvMembers, tvMemberLoadState, tvRoomGroupTitle, tvServiceGroupTitle);
    }
    // id still holds the failing constant, for example R.id.tv_room_group_title. getResourceName
    // turns it into the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
