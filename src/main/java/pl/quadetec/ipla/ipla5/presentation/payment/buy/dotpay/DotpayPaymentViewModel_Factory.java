/*
 * Builds DotpayPaymentViewModel instances for Dagger from six providers. get delegates to provide,
 * which calls get on every provider and passes the results to the ViewModel constructor in the
 * order the fields are declared. newInstance takes ready-made dependencies instead, and create is
 * the static way to build the factory itself. No instance is cached, so every get yields a new
 * ViewModel.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;

import pl.quadetec.ipla.ipla5.domain.payment.OrderStatusPoller;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentUseCase;

public final class DotpayPaymentViewModel_Factory implements Factory<DotpayPaymentViewModel> {
    /**
     * The six providers reach the ViewModel constructor by position, useCaseProvider first and
     * stateObserverProvider last, so reordering them here or in provide changes which dependency
     * each parameter receives.
     */
    private final Provider<PaymentUseCase> useCaseProvider;

    private final Provider<OrderStatusPoller> repositoryProvider;

    private final Provider<ErrorController> activityFragmentInjectorProvider;

    private final Provider<AppEventReporter> paymentResultProvider;

    private final Provider<GemiusPrismController> paymentStateProvider;

    private final Provider<StringResolver> stateObserverProvider;

    public DotpayPaymentViewModel_Factory(
            Provider<PaymentUseCase> useCaseProvider,
            Provider<OrderStatusPoller> repositoryProvider,
            Provider<ErrorController> activityFragmentInjectorProvider,
            Provider<AppEventReporter> paymentResultProvider,
            Provider<GemiusPrismController> paymentStateProvider,
            Provider<StringResolver> stateObserverProvider) {
        this.useCaseProvider = useCaseProvider;
        this.repositoryProvider = repositoryProvider;
        this.activityFragmentInjectorProvider = activityFragmentInjectorProvider;
        this.paymentResultProvider = paymentResultProvider;
        this.paymentStateProvider = paymentStateProvider;
        this.stateObserverProvider = stateObserverProvider;
    }

    public static DotpayPaymentViewModel_Factory create(
            Provider<PaymentUseCase> useCaseProvider,
            Provider<OrderStatusPoller> repositoryProvider,
            Provider<ErrorController> activityFragmentInjectorProvider,
            Provider<AppEventReporter> paymentResultProvider,
            Provider<GemiusPrismController> paymentStateProvider,
            Provider<StringResolver> stateObserverProvider) {
        return new DotpayPaymentViewModel_Factory(
                useCaseProvider,
                repositoryProvider,
                activityFragmentInjectorProvider,
                paymentResultProvider,
                paymentStateProvider,
                stateObserverProvider);
    }

    /**
     * Resolves every dependency at call time, so a provider that creates new objects gives each
     * ViewModel its own.
     */
    public static DotpayPaymentViewModel provide(
            Provider<PaymentUseCase> useCaseProvider,
            Provider<OrderStatusPoller> repositoryProvider,
            Provider<ErrorController> activityFragmentInjectorProvider,
            Provider<AppEventReporter> paymentResultProvider,
            Provider<GemiusPrismController> paymentStateProvider,
            Provider<StringResolver> stateObserverProvider) {
        return new DotpayPaymentViewModel(
                useCaseProvider.get(),
                repositoryProvider.get(),
                activityFragmentInjectorProvider.get(),
                paymentResultProvider.get(),
                paymentStateProvider.get(),
                stateObserverProvider.get());
    }

    /**
     * Skips the providers and passes the given objects straight to the constructor, in the same
     * order as provide.
     */
    public static DotpayPaymentViewModel newInstance(
            PaymentUseCase useCase,
            OrderStatusPoller repository,
            ErrorController activityFragmentInjector,
            AppEventReporter paymentResult,
            GemiusPrismController paymentState,
            StringResolver stateObserver) {
        return new DotpayPaymentViewModel(
                useCase, repository, activityFragmentInjector, paymentResult, paymentState, stateObserver);
    }

    @Override
    public DotpayPaymentViewModel get() {
        return provide(
                useCaseProvider,
                repositoryProvider,
                activityFragmentInjectorProvider,
                paymentResultProvider,
                paymentStateProvider,
                stateObserverProvider);
    }
}
