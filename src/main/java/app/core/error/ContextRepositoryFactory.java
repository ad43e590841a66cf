/*
 * Builds an ErrorController for Dagger from a Context provider and a StringResolver provider. get
 * hands both providers to provideInstance, which reads one value from each on every call and
 * passes them to the constructor in that order, so each call yields a new controller. newInstance
 * does the same with values already in hand.
 */
package app.core.error;

import android.content.Context;

import dagger.internal.Factory;

import app.strings.StringResolver;

import javax.inject.Provider;

public final class ContextRepositoryFactory implements Factory<ErrorController> {
  private final Provider<Context> contextProvider;

  private final Provider<StringResolver> repositoryProvider;

  public ContextRepositoryFactory(
      Provider<Context> contextProvider, Provider<StringResolver> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ErrorController get() {
    return provideInstance(contextProvider, repositoryProvider);
  }

  public static ContextRepositoryFactory create(
      Provider<Context> contextProvider, Provider<StringResolver> repositoryProvider) {
    return new ContextRepositoryFactory(contextProvider, repositoryProvider);
  }

  /**
   * Each provider's get runs here on every call, Context first, so any scoping or cost of those
   * providers applies per request.
   */
  public static ErrorController provideInstance(
      Provider<Context> contextProvider, Provider<StringResolver> repositoryProvider) {
    return new ErrorController(contextProvider.get(), repositoryProvider.get());
  }

  public static ErrorController newInstance(Context context, StringResolver repository) {
    return new ErrorController(context, repository);
  }
}
