/*
 * Fills a RechargeFragment's sessionManager field: injectMembers fetches from the stored provider
 * and hands the result to injectSessionManager, which does the assignment.
 */
package com.ralvolix.ui.wallet;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeFragment_MembersInjector implements MembersInjector<RechargeFragment> {
  /**
   * Resolved lazily, only when injectMembers runs, not when this injector is built.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public RechargeFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<RechargeFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new RechargeFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(RechargeFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(RechargeFragment instance,
      SessionManager sessionManager) {
    // A direct field write, so the field must stay non-private and in this package.
    instance.sessionManager = sessionManager;
  }
}
