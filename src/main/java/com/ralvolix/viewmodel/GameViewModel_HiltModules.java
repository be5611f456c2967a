/*
 * Registers GameViewModel with Dagger multibindings: BindsModule adds it to a String-keyed
 * ViewModel map, and KeyModule adds the matching key string to a String set.
 */
package com.ralvolix.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string that provide() returns below, so the two collections refer
     * to one entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralvolix.viewmodel.GameViewModel")
    public abstract ViewModel binds(GameViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ralvolix.viewmodel.GameViewModel";
    }
  }
}
