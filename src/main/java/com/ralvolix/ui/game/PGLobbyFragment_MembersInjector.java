/*
 * Sets the sessionManager field of a PGLobbyFragment. injectMembers reads a SessionManager from
 * the provider kept since construction and passes it to the static injectSessionManager, which
 * performs the assignment.
 */
package com.ralvolix.ui.game;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PGLobbyFragment_MembersInjector implements MembersInjector<PGLobbyFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public PGLobbyFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PGLobbyFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new PGLobbyFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(PGLobbyFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(PGLobbyFragment instance, SessionManager sessionManager) {
    // This direct write requires sessionManager to be a non-private field reachable from this
    // package.
    instance.sessionManager = sessionManager;
  }
}
