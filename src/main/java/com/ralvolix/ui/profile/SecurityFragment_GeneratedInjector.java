/*
 * Declares the hook through which a component injects a SecurityFragment.
 */
package com.ralvolix.ui.profile;

public interface SecurityFragment_GeneratedInjector {
  void injectSecurityFragment(SecurityFragment securityFragment);
}
