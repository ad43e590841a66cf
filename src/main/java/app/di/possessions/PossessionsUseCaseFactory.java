/*
 * Builds a PossessionsUseCase for Dagger from a PossessionsRepository provider. get defers to
 * provideInstance, which reads the provider once per call and wraps the repository in a new use
 * case. newInstance does the same with a repository already in hand.
 */
package app.di.possessions;

import dagger.internal.Factory;

import pl.quadetec.ipla.ipla5.data.repository.PossessionsRepository;

import javax.inject.Provider;

public final class PossessionsUseCaseFactory implements Factory<PossessionsUseCase> {
  private final Provider<PossessionsRepository> repositoryProvider;

  public PossessionsUseCaseFactory(Provider<PossessionsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PossessionsUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static PossessionsUseCaseFactory create(Provider<PossessionsRepository> repositoryProvider) {
    return new PossessionsUseCaseFactory(repositoryProvider);
  }

  /**
   * No caching here; whether use cases share a repository depends on the provider's scope.
   */
  public static PossessionsUseCase provideInstance(Provider<PossessionsRepository> repositoryProvider) {
    return new PossessionsUseCase(repositoryProvider.get());
  }

  public static PossessionsUseCase newInstance(PossessionsRepository repository) {
    return new PossessionsUseCase(repository);
  }
}
