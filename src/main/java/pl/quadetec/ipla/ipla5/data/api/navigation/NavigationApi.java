/*
 * Retrofit interface for catalog lookups covering media, single products, product lists,
 * purchase-code products and bundles. Every method POSTs a typed body to a URL the caller supplies
 * and returns an RxJava Observable of the decoded response, and each carries a @JsonRPC value
 * equal to its own method name.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.ipla5.core.network.JsonRPC;
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.request.GetMediaParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetMediaResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetBundlesParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetMultipleProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetPurchaseCodeProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;

public interface NavigationApi {
    @JsonRPC("getMedia")
    @POST
    Observable<GetMediaResult> getMedia(@Url String url, @Body GetMediaParams params);

    @JsonRPC("getProduct")
    @POST
    Observable<ProductResult> getProduct(@Url String url, @Body ProductParams params);

    @JsonRPC("getProducts")
    @POST
    Observable<List<ProductResult>> getProducts(@Url String url, @Body ProductsParams params);

    @JsonRPC("getPurchaseCodeProduct")
    @POST
    Observable<ProductResult> getPurchaseCodeProduct(@Url String url, @Body GetPurchaseCodeProductParams params);

    /**
     * Takes its own params type, unlike getProducts, though both return a list of ProductResult.
     */
    @JsonRPC("getMultipleProducts")
    @POST
    Observable<List<ProductResult>> getMultipleProducts(@Url String url, @Body GetMultipleProductsParams params);

    /**
     * Returns BundleResult items, not ProductResult.
     */
    @JsonRPC("getBundles")
    @POST
    Observable<List<BundleResult>> getBundles(@Url String url, @Body GetBundlesParams params);
}
