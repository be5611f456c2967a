/*
 * Declares the hook through which a component injects an AgentReportFragment.
 */
package com.ralvolix.ui.profile;

public interface AgentReportFragment_GeneratedInjector {
  void injectAgentReportFragment(AgentReportFragment agentReportFragment);
}
