/*
 * Builds SmsPaymentViewModel instances for dependency injection from six providers, one for each
 * constructor dependency of the view model. The constructor or create stores the providers. get
 * delegates to newInstance, which asks every provider for a value in a fixed order and passes the
 * values straight to the view model's constructor. provideInstance does the same from values that
 * are already resolved. Nothing is kept between calls except the stored providers.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller;
import pl.quadetec.ipla.ipla5.domain.payment.SmsPaymentUseCase;

public final class SmsPaymentViewModelFactory implements Factory<SmsPaymentViewModel> {
  private final Provider<SmsPaymentUseCase> smsPaymentUseCaseProvider;

  private final Provider<OrderStatusPoller> orderStatusPollerProvider;

  /**
   * Supplies the ErrorController, the third view model argument; the fields below feed arguments
   * four to six in declaration order.
   */
  private final Provider<ErrorController> smsCodeUseCaseProvider;

  private final Provider<AppEventReporter> smsStatusProvider;

  private final Provider<GemiusPrismController> smsPaymentProvider;

  private final Provider<StringResolver> orderProvider;

  public SmsPaymentViewModelFactory(
      Provider<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      Provider<OrderStatusPoller> orderStatusPollerProvider,
      Provider<ErrorController> smsCodeUseCaseProvider,
      Provider<AppEventReporter> smsStatusProvider,
      Provider<GemiusPrismController> smsPaymentProvider,
      Provider<StringResolver> orderProvider) {
    this.smsPaymentUseCaseProvider = smsPaymentUseCaseProvider;
    this.orderStatusPollerProvider = orderStatusPollerProvider;
    this.smsCodeUseCaseProvider = smsCodeUseCaseProvider;
    this.smsStatusProvider = smsStatusProvider;
    this.smsPaymentProvider = smsPaymentProvider;
    this.orderProvider = orderProvider;
  }

  public static SmsPaymentViewModelFactory create(
      Provider<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      Provider<OrderStatusPoller> orderStatusPollerProvider,
      Provider<ErrorController> smsCodeUseCaseProvider,
      Provider<AppEventReporter> smsStatusProvider, Provider<GemiusPrismController> smsPaymentProvider,
      Provider<StringResolver> orderProvider) {
    return new SmsPaymentViewModelFactory(smsPaymentUseCaseProvider, orderStatusPollerProvider, smsCodeUseCaseProvider, smsStatusProvider, smsPaymentProvider, orderProvider);
  }

  /**
   * Calls get once on each provider, in parameter order, so the view model receives the
   * SmsPaymentUseCase first and the StringResolver last; the six values must keep the order of
   * SmsPaymentViewModel's constructor.
   */
  public static SmsPaymentViewModel newInstance(
      Provider<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      Provider<OrderStatusPoller> orderStatusPollerProvider,
      Provider<ErrorController> smsCodeUseCaseProvider,
      Provider<AppEventReporter> smsStatusProvider, Provider<GemiusPrismController> smsPaymentProvider,
      Provider<StringResolver> orderProvider) {
    return new SmsPaymentViewModel(smsPaymentUseCaseProvider.get(), orderStatusPollerProvider.get(), smsCodeUseCaseProvider.get(), smsStatusProvider.get(), smsPaymentProvider.get(), orderProvider.get());
  }

  /**
   * Builds the view model from values that are already resolved, skipping the providers; the
   * argument order matches newInstance.
   */
  public static SmsPaymentViewModel provideInstance(
      SmsPaymentUseCase smsPaymentUseCase, OrderStatusPoller orderStatusPoller,
      ErrorController smsCodeUseCase, AppEventReporter smsStatus, GemiusPrismController smsPayment,
      StringResolver order) {
    return new SmsPaymentViewModel(smsPaymentUseCase, orderStatusPoller, smsCodeUseCase, smsStatus, smsPayment, order);
  }

  @Override
  public SmsPaymentViewModel get() {
    return newInstance(smsPaymentUseCaseProvider, orderStatusPollerProvider, smsCodeUseCaseProvider, smsStatusProvider, smsPaymentProvider, orderProvider);
  }
}
