/*
 * Sets the sessionManager field of a DiscoverFragment. injectMembers takes a SessionManager from
 * the provider supplied at construction and passes it to the static injectSessionManager, which
 * assigns it.
 */
package com.ralvolix.ui.home;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public DiscoverFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new DiscoverFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // Calling this twice asks the provider twice and overwrites the field with the second result.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(DiscoverFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
