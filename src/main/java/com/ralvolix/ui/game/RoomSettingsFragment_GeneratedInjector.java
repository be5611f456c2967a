/*
 * Declares a single method that injects members into a given RoomSettingsFragment.
 */
package com.ralvolix.ui.game;

public interface RoomSettingsFragment_GeneratedInjector {
  void injectRoomSettingsFragment(RoomSettingsFragment roomSettingsFragment);
}
