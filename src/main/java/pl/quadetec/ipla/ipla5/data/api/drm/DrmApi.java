/*
 * Retrofit interface for access checks, where each method POSTs its body to a URL passed in at
 * call time and returns an RxJava Observable of the parsed reply.
 */
package pl.quadetec.ipla.ipla5.data.api.drm;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.core.network.JsonRPC;
import pl.quadetec.ipla.ipla5.data.api.drm.model.CheckProductAccessResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;

public interface DrmApi {

    @JsonRPC("checkProductAccess")
    @POST
    Observable<Result> checkProductAccess(@Url String url, @Body ProductParams params);

    /**
     * Same shape as checkProductAccess, but it takes ProductsParams and yields a list of
     * CheckProductAccessResult instead of a single Result.
     */
    @JsonRPC("checkProductsAccess")
    @POST
    Observable<List<CheckProductAccessResult>> checkProductsAccess(@Url String url, @Body ProductsParams params);
}
