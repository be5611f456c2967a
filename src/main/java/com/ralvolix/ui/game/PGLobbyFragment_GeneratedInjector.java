/*
 * Declares a single method that injects members into a given PGLobbyFragment.
 */
package com.ralvolix.ui.game;

public interface PGLobbyFragment_GeneratedInjector {
  void injectPGLobbyFragment(PGLobbyFragment pGLobbyFragment);
}
