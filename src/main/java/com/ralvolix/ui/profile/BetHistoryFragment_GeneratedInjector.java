/*
 * Declares the hook through which a component injects a BetHistoryFragment.
 */
package com.ralvolix.ui.profile;

public interface BetHistoryFragment_GeneratedInjector {
  void injectBetHistoryFragment(BetHistoryFragment betHistoryFragment);
}
