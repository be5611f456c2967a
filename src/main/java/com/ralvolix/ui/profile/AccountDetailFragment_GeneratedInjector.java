/*
 * Declares the hook through which a component injects an AccountDetailFragment.
 */
package com.ralvolix.ui.profile;

public interface AccountDetailFragment_GeneratedInjector {
  void injectAccountDetailFragment(AccountDetailFragment accountDetailFragment);
}
