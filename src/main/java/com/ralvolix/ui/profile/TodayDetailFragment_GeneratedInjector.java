/*
 * Declares the hook through which a component injects a TodayDetailFragment.
 */
package com.ralvolix.ui.profile;

public interface TodayDetailFragment_GeneratedInjector {
  void injectTodayDetailFragment(TodayDetailFragment todayDetailFragment);
}
