/*
 * Declares a single method that injects members into a given PGGameFragment.
 */
package com.ralvolix.ui.game;

public interface PGGameFragment_GeneratedInjector {
  void injectPGGameFragment(PGGameFragment pGGameFragment);
}
