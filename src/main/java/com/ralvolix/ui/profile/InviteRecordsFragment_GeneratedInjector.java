/*
 * Declares the hook through which a component injects an InviteRecordsFragment.
 */
package com.ralvolix.ui.profile;

public interface InviteRecordsFragment_GeneratedInjector {
  void injectInviteRecordsFragment(InviteRecordsFragment inviteRecordsFragment);
}
