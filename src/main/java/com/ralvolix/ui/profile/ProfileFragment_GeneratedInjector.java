/*
 * Declares the hook through which a component injects a ProfileFragment.
 */
package com.ralvolix.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
