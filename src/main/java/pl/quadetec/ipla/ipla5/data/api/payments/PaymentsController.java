/*
 * Wraps PaymentsApi for the payments service: every public method passes SERVICE_PATH and its
 * request params to PaymentsApi and returns the Observable that comes back. Some methods build the
 * params themselves from a plain id, such as OrderIdParams, IsTrialAvailableParams,
 * ProductSubscriptionIdParams and BundleIdParams. Calls that take no arguments get a bare
 * JsonRPCParams instead. Two methods reshape the reply: getOrderStatus reduces a Result to its
 * status integer, and submitPurchaseCode maps that integer to OrderStatus. The only state is the
 * injected PaymentsApi.
 */
package pl.quadetec.ipla.ipla5.data.api.payments;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.BundleIdParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.GetOrderIdParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.IsTrialAvailableParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OptionDataAndBuyParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.OrderIdParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.ProductSubscriptionIdParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.SetBundleStateParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.SubmitPurchaseCodeParams;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetBundleStateResult;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetDotpayOptionDataResult;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetSmsOptionDataResult;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult;
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.ProductSubscriptionResult;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.OrderStatus;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

/**
 * Calls of the payments service, addressed relative to the API base address (ApiServiceModule).
 */
@Singleton
public class PaymentsController {

    /**
     * Passed as the first argument of every PaymentsApi call in this class.
     */
    private static final String SERVICE_PATH = "payments/";

    private final PaymentsApi paymentsApi;

    @Inject
    public PaymentsController(PaymentsApi paymentsApi) {
        this.paymentsApi = paymentsApi;
    }

    /**
     * Emits the new order's id as a plain string; OptionDataAndBuyParams.create and
     * SubmitPurchaseCodeParams take an order id in this form.
     */
    public Observable<String> getOrderId(GetOrderIdParams params) {
        return paymentsApi.getOrderId(SERVICE_PATH, params);
    }

    public Observable<GetSmsOptionDataResult> getSmsOptionData(OptionDataAndBuyParams params) {
        return paymentsApi.getSmsOptionData(SERVICE_PATH, params);
    }

    public Observable<GetDotpayOptionDataResult> getDotpayOptionData(OptionDataAndBuyParams params) {
        return paymentsApi.getDotpayOptionData(SERVICE_PATH, params);
    }

    /**
     * Emits the backend's generic Result unchanged; this method does not turn a non-zero status
     * into a stream error, so the caller must check getStatus itself.
     */
    public Observable<Result> buy(OptionDataAndBuyParams params) {
        return paymentsApi.buy(SERVICE_PATH, params);
    }

    /**
     * Emits the order's status code (see OrderStatus).
     */
    public Observable<Integer> getOrderStatus(String orderId) {
        // Only the status code is kept and the description is dropped; OrderStatus.from can turn
        // the code into an enum.
        return paymentsApi.getOrderStatus(SERVICE_PATH, new OrderIdParams(orderId))
                .map(Result::getStatus);
    }

    public Observable<OrderStatus> submitPurchaseCode(SubmitPurchaseCodeParams params) {
        // Unlike getOrderStatus, the code is mapped to the enum here, so an unknown code such as 7
        // arrives as NEW rather than as a number.
        return paymentsApi.submitPurchaseCode(SERVICE_PATH, params)
                .map(result -> OrderStatus.from(result.getStatus()));
    }

    public Observable<Boolean> isTrialAvailable(ProductId productId) {
        return paymentsApi.isTrialAvailable(SERVICE_PATH,
                new IsTrialAvailableParams(productId));
    }

    public Observable<List<PossessionResult>> getActivePossessions() {
        // The call takes no arguments, so an empty JsonRPCParams is sent; PossessionsRepository
        // stores what this emits in the local table.
        return paymentsApi.getPossessions(SERVICE_PATH, new JsonRPCParams());
    }

    public Observable<List<ProductSubscriptionResult>> getActiveProductSubscriptions() {
        return paymentsApi.getProductSubscriptions(SERVICE_PATH,
                new JsonRPCParams());
    }

    public Observable<Result> cancelProductSubscription(String productSubscriptionId) {
        // The string id is wrapped so it travels as a named field inside the JSON-RPC params.
        return paymentsApi.cancelProductSubscription(SERVICE_PATH,
                new ProductSubscriptionIdParams(productSubscriptionId));
    }

    public Observable<GetBundleStateResult> getBundleState(String bundleId) {
        // The string id is wrapped in BundleIdParams in the same way.
        return paymentsApi.getBundleState(SERVICE_PATH, new BundleIdParams(bundleId));
    }

    public Observable<Result> setBundleState(SetBundleStateParams params) {
        return paymentsApi.setBundleState(SERVICE_PATH, params);
    }
}
