/*
 * Declares the hook through which a component injects a RechargeFragment.
 */
package com.ralvolix.ui.wallet;

public interface RechargeFragment_GeneratedInjector {
  void injectRechargeFragment(RechargeFragment rechargeFragment);
}
