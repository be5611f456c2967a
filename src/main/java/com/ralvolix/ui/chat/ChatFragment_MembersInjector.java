/*
 * Sets the sessionManager field of a ChatFragment. injectMembers takes a SessionManager from the
 * provider held since construction and hands it to the static injectSessionManager, which writes
 * the field.
 */
package com.ralvolix.ui.chat;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ChatFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new ChatFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(ChatFragment instance, SessionManager sessionManager) {
    // The field must be visible from this package, not private, for this direct assignment to
    // compile.
    instance.sessionManager = sessionManager;
  }
}
