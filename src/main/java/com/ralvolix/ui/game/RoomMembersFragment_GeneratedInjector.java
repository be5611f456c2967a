/*
 * Declares a single method that injects members into a given RoomMembersFragment.
 */
package com.ralvolix.ui.game;

public interface RoomMembersFragment_GeneratedInjector {
  void injectRoomMembersFragment(RoomMembersFragment roomMembersFragment);
}
