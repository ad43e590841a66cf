/*
 * Retrofit service for purchases: each method POSTs a params body to a per-call URL under the
 * JSON-RPC method named by @JsonRPC. The Observable's type is what the result is read as, from a
 * bare String or Boolean to lists and result objects. getPossessions and getProductSubscriptions
 * take a plain JsonRPCParams, so they send only the common fields such as auth data and client id.
 * The other calls add their own ids, option data or codes.
 */
package pl.quadetec.ipla.ipla5.data.api.payments;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.core.network.JsonRPC;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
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
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentsApi {

    @JsonRPC("getOrderId")
    @POST
    Observable<String> getOrderId(@Url String url, @Body GetOrderIdParams params);

    /**
     * getSmsOptionData and getDotpayOptionData call the same getOptionData method with the same
     * params. Only the type the result is read as differs, so the caller must pick the one that
     * matches the option.
     */
    @JsonRPC("getOptionData")
    @POST
    Observable<GetSmsOptionDataResult> getSmsOptionData(@Url String url, @Body OptionDataAndBuyParams params);

    @JsonRPC("getOptionData")
    @POST
    Observable<GetDotpayOptionDataResult> getDotpayOptionData(@Url String url, @Body OptionDataAndBuyParams params);

    /**
     * buy takes the same OptionDataAndBuyParams as getOptionData.
     */
    @JsonRPC("buy")
    @POST
    Observable<Result> buy(@Url String url, @Body OptionDataAndBuyParams params);

    @JsonRPC("getOrderStatus")
    @POST
    Observable<Result> getOrderStatus(@Url String url, @Body OrderIdParams params);

    @JsonRPC("submitPurchaseCode")
    @POST
    Observable<Result> submitPurchaseCode(@Url String url, @Body SubmitPurchaseCodeParams params);

    /**
     * Emits a bare Boolean rather than a result object.
     */
    @JsonRPC("isTrialAvailable")
    @POST
    Observable<Boolean> isTrialAvailable(@Url String url, @Body IsTrialAvailableParams params);

    @JsonRPC("getPossessions")
    @POST
    Observable<List<PossessionResult>> getPossessions(@Url String url, @Body JsonRPCParams params);

    @JsonRPC("getProductSubscriptions")
    @POST
    Observable<List<ProductSubscriptionResult>> getProductSubscriptions(@Url String url, @Body JsonRPCParams params);

    @JsonRPC("cancelProductSubscription")
    @POST
    Observable<Result> cancelProductSubscription(@Url String url, @Body ProductSubscriptionIdParams params);

    /**
     * getBundleState and setBundleState both address a bundle; the set call answers with a plain
     * Result.
     */
    @JsonRPC("getBundleState")
    @POST
    Observable<GetBundleStateResult> getBundleState(@Url String url, @Body BundleIdParams params);

    @JsonRPC("setBundleState")
    @POST
    Observable<Result> setBundleState(@Url String url, @Body SetBundleStateParams params);
}
