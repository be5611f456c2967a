/*
 * Sets a SecurityFragment's sessionManager field: injectMembers pulls an instance from the held
 * provider, then delegates the assignment to the static injectSessionManager.
 */
package com.ralvolix.ui.profile;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityFragment_MembersInjector implements MembersInjector<SecurityFragment> {
  /**
   * Kept unresolved until injectMembers runs, so no SessionManager is fetched when this object is
   * built.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public SecurityFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<SecurityFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new SecurityFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(SecurityFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(SecurityFragment instance,
      SessionManager sessionManager) {
    // The field must not be private for this write to compile.
    instance.sessionManager = sessionManager;
  }
}
