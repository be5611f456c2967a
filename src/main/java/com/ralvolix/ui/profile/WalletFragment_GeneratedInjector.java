/*
 * Declares the hook through which a component injects a WalletFragment.
 */
package com.ralvolix.ui.profile;

public interface WalletFragment_GeneratedInjector {
  void injectWalletFragment(WalletFragment walletFragment);
}
