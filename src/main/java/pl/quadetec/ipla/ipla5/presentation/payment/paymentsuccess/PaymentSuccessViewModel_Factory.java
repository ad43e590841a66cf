/*
 * Builds PaymentSuccessViewModel instances for Dagger, taking a StringResolver from the held
 * provider at creation time. get() and provideInstance() resolve it through the provider, while
 * newInstance() takes a resolver the caller already has.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess;

import dagger.internal.Factory;

import app.strings.StringResolver;

import javax.inject.Provider;

public final class PaymentSuccessViewModel_Factory implements Factory<PaymentSuccessViewModel> {
  private final Provider<StringResolver> stringResolverProvider;

  public PaymentSuccessViewModel_Factory(Provider<StringResolver> stringResolverProvider) {
    this.stringResolverProvider = stringResolverProvider;
  }

  @Override
  public PaymentSuccessViewModel get() {
    return provideInstance(stringResolverProvider);
  }

  public static PaymentSuccessViewModel provideInstance(
      Provider<StringResolver> stringResolverProvider) {
    return new PaymentSuccessViewModel(stringResolverProvider.get());
  }

  public static PaymentSuccessViewModel_Factory create(
      Provider<StringResolver> stringResolverProvider) {
    return new PaymentSuccessViewModel_Factory(stringResolverProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold the dependency.
   */
  public static PaymentSuccessViewModel newInstance(StringResolver stringResolver) {
    return new PaymentSuccessViewModel(stringResolver);
  }
}
