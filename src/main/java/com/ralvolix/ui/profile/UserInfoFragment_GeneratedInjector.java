/*
 * Declares the hook through which a component injects a UserInfoFragment.
 */
package com.ralvolix.ui.profile;

public interface UserInfoFragment_GeneratedInjector {
  void injectUserInfoFragment(UserInfoFragment userInfoFragment);
}
