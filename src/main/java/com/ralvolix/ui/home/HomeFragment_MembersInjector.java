/*
 * Populates the sessionManager field of a HomeFragment. injectMembers pulls a SessionManager from
 * the provider kept since construction and forwards it to the static injectSessionManager for
 * direct assignment.
 */
package com.ralvolix.ui.home;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public HomeFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new HomeFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(HomeFragment instance, SessionManager sessionManager) {
    // The plain field write needs sessionManager to be non-private and visible within this
    // package.
    instance.sessionManager = sessionManager;
  }
}
