/*
 * Declares a single method that injects members into a given DrawHistoryFragment.
 */
package com.ralvolix.ui.game;

public interface DrawHistoryFragment_GeneratedInjector {
  void injectDrawHistoryFragment(DrawHistoryFragment drawHistoryFragment);
}
