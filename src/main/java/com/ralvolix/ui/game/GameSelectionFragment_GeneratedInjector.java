/*
 * Declares a single method that injects members into a given GameSelectionFragment.
 */
package com.ralvolix.ui.game;

public interface GameSelectionFragment_GeneratedInjector {
  void injectGameSelectionFragment(GameSelectionFragment gameSelectionFragment);
}
