/*
 * Builds GameViewModel instances for Dagger. The factory holds a GameRepository provider, and each
 * get() call takes a repository from it and passes it to newInstance, which calls the constructor.
 */
package com.ralvolix.viewmodel;

import com.ralvolix.repository.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModel_Factory implements Factory<GameViewModel> {
  private final Provider<GameRepository> repositoryProvider;

  public GameViewModel_Factory(Provider<GameRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GameViewModel get() {
    // A repository is requested on every call, so whether instances are shared depends on how the
    // provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static GameViewModel_Factory create(Provider<GameRepository> repositoryProvider) {
    return new GameViewModel_Factory(repositoryProvider);
  }

  public static GameViewModel newInstance(GameRepository repository) {
    return new GameViewModel(repository);
  }
}
