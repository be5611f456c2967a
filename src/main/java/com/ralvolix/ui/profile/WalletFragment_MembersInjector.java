/*
 * Assigns a SessionManager to a WalletFragment: injectMembers pulls one from the provider and
 * gives it to the static injectSessionManager for the field write.
 */
package com.ralvolix.ui.profile;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public WalletFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<WalletFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new WalletFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    // A null from the provider would be stored as is, since nothing here checks it.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(WalletFragment instance,
      SessionManager sessionManager) {
    // Overwrites whatever the field held, so repeated injection keeps only the latest value.
    instance.sessionManager = sessionManager;
  }
}
