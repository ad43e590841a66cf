/*
 * Supplies the AppDatabase from DatabaseModule. get() passes the module and the application
 * provider to proxyProvideAppDatabase, which resolves the Application and hands it to
 * provideAppDatabase, which calls the module and rejects a null result. The static entry points
 * let a caller skip this factory instance when it already holds the module or the Application.
 */
package app.di.module;

import android.app.Application;

import pl.quadetec.ipla.ipla5.data.local.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  /**
   * This is an instance rather than a static reference, because provideAppDatabase is an instance
   * method of the module.
   */
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public AppDatabaseFactory(
      DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return proxyProvideAppDatabase(module, applicationProvider);
  }

  public static AppDatabaseFactory create(
      DatabaseModule module, Provider<Application> applicationProvider) {
    return new AppDatabaseFactory(module, applicationProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(
      DatabaseModule instance, Provider<Application> applicationProvider) {
    return provideAppDatabase(instance, applicationProvider.get());
  }

  public static AppDatabase provideAppDatabase(DatabaseModule instance, Application app) {
    // If the module returns null, this throws a NullPointerException with the message below, and
    // no null reaches the injected field.
    return Preconditions.checkNotNull(
        instance.provideAppDatabase(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
