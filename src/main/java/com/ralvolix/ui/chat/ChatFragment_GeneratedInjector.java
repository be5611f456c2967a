/*
 * Declares a single method that injects members into a given ChatFragment.
 */
package com.ralvolix.ui.chat;

public interface ChatFragment_GeneratedInjector {
  void injectChatFragment(ChatFragment chatFragment);
}
