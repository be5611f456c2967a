/*
 * Declares the hook through which a component injects a VipBenefitListFragment.
 */
package com.ralvolix.ui.profile;

public interface VipBenefitListFragment_GeneratedInjector {
  void injectVipBenefitListFragment(VipBenefitListFragment vipBenefitListFragment);
}
