/*
 * Declares a single method that injects members into a given AnnouncementListFragment.
 */
package com.ralvolix.ui.home;

public interface AnnouncementListFragment_GeneratedInjector {
  void injectAnnouncementListFragment(AnnouncementListFragment announcementListFragment);
}
