/*
 * Supplies PossessionDao from DatabaseModule. get() passes the module and the database provider to
 * proxyProvidePossessionDao, which resolves the AppDatabase and hands it to providePossessionDao,
 * which asks the module for the DAO and rejects null. Because the database comes from a provider,
 * it is resolved at each get() rather than when this factory is built.
 */
package app.di.module;

import pl.quadetec.ipla.ipla5.data.local.AppDatabase;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PossessionDaoFactory implements Factory<PossessionDao> {
  /**
   * The module is held as an instance because providePossessionDao is an instance method.
   */
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PossessionDaoFactory(
      DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PossessionDao get() {
    return proxyProvidePossessionDao(module, appDatabaseProvider);
  }

  public static PossessionDaoFactory create(
      DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new PossessionDaoFactory(module, appDatabaseProvider);
  }

  public static PossessionDao proxyProvidePossessionDao(
      DatabaseModule instance, Provider<AppDatabase> appDatabaseProvider) {
    return providePossessionDao(instance, appDatabaseProvider.get());
  }

  public static PossessionDao providePossessionDao(
      DatabaseModule instance, AppDatabase db) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.providePossessionDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
