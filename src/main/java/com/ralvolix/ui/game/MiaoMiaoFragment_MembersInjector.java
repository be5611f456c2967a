/*
 * Populates the sessionManager field of a MiaoMiaoFragment. injectMembers pulls a SessionManager
 * from the provider passed at construction and hands it to the static injectSessionManager, which
 * assigns it directly.
 */
package com.ralvolix.ui.game;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiaoMiaoFragment_MembersInjector implements MembersInjector<MiaoMiaoFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public MiaoMiaoFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MiaoMiaoFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new MiaoMiaoFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(MiaoMiaoFragment instance) {
    // The provider is asked again on each call rather than reusing an earlier result.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(MiaoMiaoFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
