/*
 * Declares the hook through which a component injects an AgentCenterFragment.
 */
package com.ralvolix.ui.profile;

public interface AgentCenterFragment_GeneratedInjector {
  void injectAgentCenterFragment(AgentCenterFragment agentCenterFragment);
}
