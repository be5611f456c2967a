/*
 * Declares the hook through which a component injects an InviteFragment.
 */
package com.ralvolix.ui.profile;

public interface InviteFragment_GeneratedInjector {
  void injectInviteFragment(InviteFragment inviteFragment);
}
