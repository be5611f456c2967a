/*
 * Declares the hook through which a component injects a VipFragment.
 */
package com.ralvolix.ui.profile;

public interface VipFragment_GeneratedInjector {
  void injectVipFragment(VipFragment vipFragment);
}
