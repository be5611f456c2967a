/*
 * Gives a WithdrawFragment its SessionManager: injectMembers takes one from the provider and
 * passes it to injectSessionManager to set the field.
 */
package com.ralvolix.ui.wallet;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawFragment_MembersInjector implements MembersInjector<WithdrawFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public WithdrawFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static entry point that only stores the provider, fetching nothing yet.
   */
  public static MembersInjector<WithdrawFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new WithdrawFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(WithdrawFragment instance) {
    // The provider is called once per injection, never ahead of time.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(WithdrawFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
