/*
 * Declares a single method that injects members into a given MiaoMiaoFragment.
 */
package com.ralvolix.ui.game;

public interface MiaoMiaoFragment_GeneratedInjector {
  void injectMiaoMiaoFragment(MiaoMiaoFragment miaoMiaoFragment);
}
