/*
 * A Dagger MembersInjector that fills LogoutTask.possessionDao from a provider. injectMembers asks
 * the provider for an instance on each call, and the static injectPossessionDao writes the
 * package-visible field directly.
 */
package pl.quadetec.ipla.General.loaders2;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

public final class LogoutTaskMembersInjector implements MembersInjector<LogoutTask> {
  private final Provider<PossessionDao> possessionDaoProvider;

  public LogoutTaskMembersInjector(Provider<PossessionDao> possessionDaoProvider) {
    this.possessionDaoProvider = possessionDaoProvider;
  }

  public static MembersInjector<LogoutTask> create(Provider<PossessionDao> possessionDaoProvider) {
    return new LogoutTaskMembersInjector(possessionDaoProvider);
  }

  @Override
  public void injectMembers(LogoutTask instance) {
    // Each injection makes a new get call, so any scoping is left to the provider.
    injectPossessionDao(instance, possessionDaoProvider.get());
  }

  public static void injectPossessionDao(LogoutTask instance, PossessionDao possessionDao) {
    instance.possessionDao = possessionDao;
  }
}
