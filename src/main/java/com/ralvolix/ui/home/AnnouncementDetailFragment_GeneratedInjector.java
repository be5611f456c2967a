/*
 * Declares a single method that injects members into a given AnnouncementDetailFragment.
 */
package com.ralvolix.ui.home;

public interface AnnouncementDetailFragment_GeneratedInjector {
  void injectAnnouncementDetailFragment(AnnouncementDetailFragment announcementDetailFragment);
}
