/*
 * Declares a single method that injects members into a given DiscoverFragment.
 */
package com.ralvolix.ui.home;

public interface DiscoverFragment_GeneratedInjector {
  void injectDiscoverFragment(DiscoverFragment discoverFragment);
}
