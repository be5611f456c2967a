/*
 * Declares a single method that injects members into a given RegisterFragment.
 */
package com.ralvolix.ui.auth;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
