package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;

import dagger.internal.e_2;

import e.a.c_2;

import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller;
import pl.quadetec.ipla.ipla5.domain.payment.SmsPaymentUseCase;

/**
 * Each get() builds a new SmsPaymentViewModel, because newInstance always calls the constructor
 * and nothing here keeps the result.
 */
public final class SmsPaymentViewModelFactory implements e_2<SmsPaymentViewModel> {
  private final c_2<SmsPaymentUseCase> smsPaymentUseCaseProvider;

  private final c_2<OrderStatusPoller> orderStatusPollerProvider;

  private final c_2<ErrorController> smsCodeUseCaseProvider;

  private final c_2<AppEventReporter> smsStatusProvider;

  private final c_2<GemiusPrismController> smsPaymentProvider;

  private final c_2<StringResolver> orderProvider;

  public SmsPaymentViewModelFactory(
      c_2<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      c_2<OrderStatusPoller> orderStatusPollerProvider,
      c_2<ErrorController> smsCodeUseCaseProvider,
      c_2<AppEventReporter> smsStatusProvider,
      c_2<GemiusPrismController> smsPaymentProvider,
      c_2<StringResolver> orderProvider) {
    this.smsPaymentUseCaseProvider = smsPaymentUseCaseProvider;
    this.orderStatusPollerProvider = orderStatusPollerProvider;
    this.smsCodeUseCaseProvider = smsCodeUseCaseProvider;
    this.smsStatusProvider = smsStatusProvider;
    this.smsPaymentProvider = smsPaymentProvider;
    this.orderProvider = orderProvider;
  }

  /**
   * Only wraps the providers. None of them is resolved until get() is called.
   */
  public static SmsPaymentViewModelFactory create(
      c_2<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      c_2<OrderStatusPoller> orderStatusPollerProvider,
      c_2<ErrorController> smsCodeUseCaseProvider,
      c_2<AppEventReporter> smsStatusProvider, c_2<GemiusPrismController> smsPaymentProvider,
      c_2<StringResolver> orderProvider) {
    return new SmsPaymentViewModelFactory(smsPaymentUseCaseProvider, orderStatusPollerProvider, smsCodeUseCaseProvider, smsStatusProvider, smsPaymentProvider, orderProvider);
  }

  /**
   * Resolves every provider once and passes the results by position. The order must match the
   * SmsPaymentViewModel constructor: use case, poller, ErrorController, AppEventReporter,
   * GemiusPrismController, StringResolver.
   */
  public static SmsPaymentViewModel newInstance(
      c_2<SmsPaymentUseCase> smsPaymentUseCaseProvider,
      c_2<OrderStatusPoller> orderStatusPollerProvider,
      c_2<ErrorController> smsCodeUseCaseProvider,
      c_2<AppEventReporter> smsStatusProvider, c_2<GemiusPrismController> smsPaymentProvider,
      c_2<StringResolver> orderProvider) {
    return new SmsPaymentViewModel(smsPaymentUseCaseProvider.get(), orderStatusPollerProvider.get(), smsCodeUseCaseProvider.get(), smsStatusProvider.get(), smsPaymentProvider.get(), orderProvider.get());
  }

  /**
   * Same construction as newInstance, but from dependencies that are already resolved, for callers
   * that hold no providers.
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
