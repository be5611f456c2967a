/*
 * Fills the sessionManager field of a LoginFragment. injectMembers fetches a SessionManager from
 * the provider supplied at construction, then passes it to the static injectSessionManager, which
 * assigns the field directly.
 */
package com.ralvolix.ui.auth;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public LoginFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new LoginFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The provider is queried on every call, so repeated injections share one SessionManager only
    // if the provider returns one.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(LoginFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
