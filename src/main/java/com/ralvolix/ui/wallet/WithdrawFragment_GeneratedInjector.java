/*
 * Declares the hook through which a component injects a WithdrawFragment.
 */
package com.ralvolix.ui.wallet;

public interface WithdrawFragment_GeneratedInjector {
  void injectWithdrawFragment(WithdrawFragment withdrawFragment);
}
