/*
 * Dagger factory that builds a PaymentsController from a PaymentsApi provider. get and
 * provideInstance resolve the provider at call time and construct a new controller on each call,
 * while newPaymentsController takes an already-resolved PaymentsApi.
 */
package pl.quadetec.ipla.ipla5.data.api.payments;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentsController_Factory implements Factory<PaymentsController> {
    /**
     * The provider is kept unresolved, so a PaymentsApi is fetched from it each time get runs.
     */
    private final Provider<PaymentsApi> paymentsApiProvider;

    public PaymentsController_Factory(Provider<PaymentsApi> paymentsApiProvider) {  
        this.paymentsApiProvider = paymentsApiProvider;
    }

    @Override
    public PaymentsController get() {  
        return provideInstance(paymentsApiProvider);
    }

    public static PaymentsController_Factory create(Provider<PaymentsApi> paymentsApiProvider) {  
        return new PaymentsController_Factory(paymentsApiProvider);
    }

    public static PaymentsController newPaymentsController(PaymentsApi paymentsApi) {  
        return new PaymentsController(paymentsApi);
    }

    public static PaymentsController provideInstance(Provider<PaymentsApi> paymentsApiProvider) {  
        return new PaymentsController(paymentsApiProvider.get());
    }
}
