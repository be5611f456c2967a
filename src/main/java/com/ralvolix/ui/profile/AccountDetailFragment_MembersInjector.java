/*
 * Puts a SessionManager into an AccountDetailFragment: injectMembers takes one from the stored
 * provider and hands it to the static injectSessionManager, which can also be called on its own
 * with an instance already in hand.
 */
package com.ralvolix.ui.profile;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDetailFragment_MembersInjector implements MembersInjector<AccountDetailFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AccountDetailFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AccountDetailFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AccountDetailFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(AccountDetailFragment instance) {
    // The provider is asked on every call, so each injection does its own fetch.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(AccountDetailFragment instance,
      SessionManager sessionManager) {
    // A plain field write, so the field must be visible from this package.
    instance.sessionManager = sessionManager;
  }
}
