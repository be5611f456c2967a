/*
 * Registers AuthViewModel with Dagger multibindings: BindsModule adds it to a String-keyed
 * ViewModel map, and KeyModule adds the same key string to a String set.
 */
package com.ralvolix.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthViewModel_HiltModules {
  /**
   * The private constructor stops the outer class from being created; only its nested modules are
   * used.
   */
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ralvolix.viewmodel.AuthViewModel")
    public abstract ViewModel binds(AuthViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string equals the map key in BindsModule, so the set and the map name the same entry.
      return "com.ralvolix.viewmodel.AuthViewModel";
    }
  }
}
