/*
 * Declares a single method that injects members into a given HomeFragment.
 */
package com.ralvolix.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
