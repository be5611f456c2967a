/*
 * Supplies a SupportConversationFragment with its sessionManager. injectMembers obtains a
 * SessionManager from the provider stored by the constructor and forwards it to the static
 * injectSessionManager, which assigns the field.
 */
package com.ralvolix.ui.chat;

import com.ralvolix.utils.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportConversationFragment_MembersInjector implements MembersInjector<SupportConversationFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public SupportConversationFragment_MembersInjector(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<SupportConversationFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new SupportConversationFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(SupportConversationFragment instance) {
    // A fresh get() is made on every injection, so the SessionManager received is whatever the
    // provider returns at that moment.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(SupportConversationFragment instance,
      SessionManager sessionManager) {
    // The write has no null check, so a null from the provider is stored unchanged.
    instance.sessionManager = sessionManager;
  }
}
