/*
 * Declares a single method that injects members into a given ActivityFragment.
 */
package com.ralvolix.ui.home;

public interface ActivityFragment_GeneratedInjector {
  void injectActivityFragment(ActivityFragment activityFragment);
}
