/*
 * Declares a single method that injects members into a given SupportAgentListFragment.
 */
package com.ralvolix.ui.chat;

public interface SupportAgentListFragment_GeneratedInjector {
  void injectSupportAgentListFragment(SupportAgentListFragment supportAgentListFragment);
}
