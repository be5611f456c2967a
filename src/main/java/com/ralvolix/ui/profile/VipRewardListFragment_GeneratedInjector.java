/*
 * Declares the hook through which a component injects a VipRewardListFragment.
 */
package com.ralvolix.ui.profile;

public interface VipRewardListFragment_GeneratedInjector {
  void injectVipRewardListFragment(VipRewardListFragment vipRewardListFragment);
}
