/*
 * Builds PossessionsRepository instances for Dagger from two injected providers, one for the
 * payments controller and one for the possession DAO. The static create method wraps the providers
 * in a factory, get delegates to provideInstance, and provideInstance pulls one value from each
 * provider and passes them to the repository constructor. newPossessionsRepository does the same
 * construction from values the caller already holds.
 */
package pl.quadetec.ipla.ipla5.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

public final class PossessionsRepository_Factory implements Factory<PossessionsRepository> {
  private final Provider<PaymentsController> paymentsControllerProvider;

  private final Provider<PossessionDao> possessionDaoProvider;

  public PossessionsRepository_Factory(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<PossessionDao> possessionDaoProvider) {
    this.paymentsControllerProvider = paymentsControllerProvider;
    this.possessionDaoProvider = possessionDaoProvider;
  }

  /**
   * Holds no cached instance, so every call constructs a fresh PossessionsRepository and queries
   * both providers again.
   */
  @Override
  public PossessionsRepository get() {
    return provideInstance(paymentsControllerProvider, possessionDaoProvider);
  }

  public static PossessionsRepository_Factory create(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<PossessionDao> possessionDaoProvider) {
    return new PossessionsRepository_Factory(paymentsControllerProvider, possessionDaoProvider);
  }

  public static PossessionsRepository newPossessionsRepository(
      PaymentsController paymentsController, PossessionDao possessionDao) {
    return new PossessionsRepository(paymentsController, possessionDao);
  }

  /**
   * Java evaluates arguments left to right, so the payments controller provider is queried before
   * the DAO provider; if the first throws, the second is never read.
   */
  public static PossessionsRepository provideInstance(
      Provider<PaymentsController> paymentsControllerProvider,
      Provider<PossessionDao> possessionDaoProvider) {
    return new PossessionsRepository(
        paymentsControllerProvider.get(), possessionDaoProvider.get());
  }
}
