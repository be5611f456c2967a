/*
 * Declares a single method that injects members into a given SupportConversationFragment.
 */
package com.ralvolix.ui.chat;

public interface SupportConversationFragment_GeneratedInjector {
  void injectSupportConversationFragment(SupportConversationFragment supportConversationFragment);
}
