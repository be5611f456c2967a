/*
 * Declares a single method that injects members into a given LoginFragment.
 */
package com.ralvolix.ui.auth;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
