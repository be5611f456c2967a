/*
 * Gives a UserInfoFragment its SessionManager: injectMembers takes one from the provider and
 * passes it to injectSessionManager, which writes the fragment's field.
 */
package com.ralvolix.ui.profile;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoFragment_MembersInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public UserInfoFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Wraps the constructor so callers can obtain the injector as a MembersInjector.
   */
  public static MembersInjector<UserInfoFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new UserInfoFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(UserInfoFragment instance) {
    // Each call asks the provider again rather than caching a result here.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(UserInfoFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
