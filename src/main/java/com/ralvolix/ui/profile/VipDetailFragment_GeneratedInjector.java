/*
 * Declares the hook through which a component injects a VipDetailFragment.
 */
package com.ralvolix.ui.profile;

public interface VipDetailFragment_GeneratedInjector {
  void injectVipDetailFragment(VipDetailFragment vipDetailFragment);
}
