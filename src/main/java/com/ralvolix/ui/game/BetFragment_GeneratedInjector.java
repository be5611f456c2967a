/*
 * Declares a single method that injects members into a given BetFragment.
 */
package com.ralvolix.ui.game;

public interface BetFragment_GeneratedInjector {
  void injectBetFragment(BetFragment betFragment);
}
