/*
 * Declares a single method that injects members into a given PrivateKeyResetFragment.
 */
package com.ralvolix.ui.auth;

public interface PrivateKeyResetFragment_GeneratedInjector {
  void injectPrivateKeyResetFragment(PrivateKeyResetFragment privateKeyResetFragment);
}
