/*
 * Declares a single method that injects members into a given GameSelectionBottomSheet.
 */
package com.ralvolix.ui.home;

public interface GameSelectionBottomSheet_GeneratedInjector {
  void injectGameSelectionBottomSheet(GameSelectionBottomSheet gameSelectionBottomSheet);
}
