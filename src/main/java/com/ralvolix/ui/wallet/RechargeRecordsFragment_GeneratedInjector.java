/*
 * Declares the hook through which a component injects a RechargeRecordsFragment.
 */
package com.ralvolix.ui.wallet;

public interface RechargeRecordsFragment_GeneratedInjector {
  void injectRechargeRecordsFragment(RechargeRecordsFragment rechargeRecordsFragment);
}
