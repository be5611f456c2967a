/*
 * Declares the hook through which a component injects a RechargePayFragment.
 */
package com.ralvolix.ui.wallet;

public interface RechargePayFragment_GeneratedInjector {
  void injectRechargePayFragment(RechargePayFragment rechargePayFragment);
}
