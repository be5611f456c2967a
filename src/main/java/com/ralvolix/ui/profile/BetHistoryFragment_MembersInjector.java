/*
 * Fills a BetHistoryFragment's sessionManager field: injectMembers gets a SessionManager from the
 * provider and passes it to injectSessionManager, which assigns it.
 */
package com.ralvolix.ui.profile;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BetHistoryFragment_MembersInjector implements MembersInjector<BetHistoryFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public BetHistoryFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The static factory only wraps the constructor and holds the provider without fetching yet.
   */
  public static MembersInjector<BetHistoryFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new BetHistoryFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(BetHistoryFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(BetHistoryFragment instance,
      SessionManager sessionManager) {
    // Overwrites any value already in the field, so a second injection replaces the first.
    instance.sessionManager = sessionManager;
  }
}
