/*
 * Dagger factory that builds OrderSummaryViewModel from five providers. get() draws one value from
 * each provider on every call and passes them in constructor order, so the order of arguments in
 * the calls below must match OrderSummaryViewModel's constructor. The field names do not follow
 * their types: paymentProvider supplies the interactor, paymentOptionProvider the ErrorController,
 * subtypeProvider the AppEventReporter, priceProvider the GemiusPrismController and extraProvider
 * the StringResolver.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.events.AppEventReporter;
import app.core.events.GemiusPrismController;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.domain.payment.OrderSummaryInteractor;

public final class OrderSummaryViewModelFactory implements Factory<OrderSummaryViewModel> {

    /**
     * Supplies the OrderSummaryInteractor, which is the first constructor argument.
     */
    private final Provider<OrderSummaryInteractor> paymentProvider;

    private final Provider<ErrorController> paymentOptionProvider;

    private final Provider<AppEventReporter> subtypeProvider;

    private final Provider<GemiusPrismController> priceProvider;

    private final Provider<StringResolver> extraProvider;

    public OrderSummaryViewModelFactory(Provider<OrderSummaryInteractor> paymentProvider, Provider<ErrorController> paymentOptionProvider, Provider<AppEventReporter> subtypeProvider, Provider<GemiusPrismController> priceProvider, Provider<StringResolver> extraProvider) {
        this.paymentProvider = paymentProvider;
        this.paymentOptionProvider = paymentOptionProvider;
        this.subtypeProvider = subtypeProvider;
        this.priceProvider = priceProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    public OrderSummaryViewModel get() {
        // Returns a new view model on each call; this class keeps no instance of its own.
        return provideInstance(paymentProvider, paymentOptionProvider, subtypeProvider, priceProvider, extraProvider);
    }

    public static OrderSummaryViewModelFactory create(Provider<OrderSummaryInteractor> paymentProvider, Provider<ErrorController> paymentOptionProvider, Provider<AppEventReporter> subtypeProvider, Provider<GemiusPrismController> priceProvider, Provider<StringResolver> extraProvider) {
        return new OrderSummaryViewModelFactory(paymentProvider, paymentOptionProvider, subtypeProvider, priceProvider, extraProvider);
    }

    /**
     * Calls get() on each provider in argument order and then constructs the view model with those
     * values.
     */
    public static OrderSummaryViewModel provideInstance(Provider<OrderSummaryInteractor> paymentProvider, Provider<ErrorController> paymentOptionProvider, Provider<AppEventReporter> subtypeProvider, Provider<GemiusPrismController> priceProvider, Provider<StringResolver> extraProvider) {
        return new OrderSummaryViewModel(paymentProvider.get(), paymentOptionProvider.get(), subtypeProvider.get(), priceProvider.get(), extraProvider.get());
    }

    /**
     * Builds the view model from values the caller already holds, without going through any
     * provider.
     */
    public static OrderSummaryViewModel newInstance(OrderSummaryInteractor interactor, ErrorController errorController, AppEventReporter appEventReporter, GemiusPrismController gemiusPrismController, StringResolver stringResolver) {
        return new OrderSummaryViewModel(interactor, errorController, appEventReporter, gemiusPrismController, stringResolver);
    }
}
