/*
 * Fills the sessionManager field of an AnnouncementListFragment. injectMembers fetches a
 * SessionManager from the provider held since construction and hands it to the static
 * injectSessionManager, which writes it directly.
 */
package com.ralvolix.ui.home;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementListFragment_MembersInjector implements MembersInjector<AnnouncementListFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AnnouncementListFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AnnouncementListFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AnnouncementListFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(AnnouncementListFragment instance) {
    // The provider is queried on every injection; nothing here caches the SessionManager between
    // calls.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(AnnouncementListFragment instance,
      SessionManager sessionManager) {
    // The field must not be private, since this class assigns it from the same package.
    instance.sessionManager = sessionManager;
  }
}
