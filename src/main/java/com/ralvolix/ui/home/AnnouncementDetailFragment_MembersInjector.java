/*
 * Gives an AnnouncementDetailFragment its sessionManager. injectMembers obtains a SessionManager
 * from the provider stored by the constructor and forwards it to the static injectSessionManager,
 * which assigns the field.
 */
package com.ralvolix.ui.home;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementDetailFragment_MembersInjector implements MembersInjector<AnnouncementDetailFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AnnouncementDetailFragment_MembersInjector(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AnnouncementDetailFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AnnouncementDetailFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(AnnouncementDetailFragment instance) {
    // Each call fetches from the provider anew, so the fragment gets whatever instance the
    // provider returns at injection time.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(AnnouncementDetailFragment instance,
      SessionManager sessionManager) {
    // There is no null check, so a null value from the provider is stored as is.
    instance.sessionManager = sessionManager;
  }
}
