/*
 * Fronts the two product-access calls of DrmApi, pairing each request body with a string read from
 * ConfigurationManager that is passed on as the request URL.
 */
package pl.quadetec.ipla.ipla5.data.api.drm;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.data.api.drm.model.CheckProductAccessResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

@Singleton
public class AccessController {

    private final DrmApi drmApi;

    @Inject
    public AccessController(DrmApi drmApi) {
        this.drmApi = drmApi;
    }

    public Observable<Result> checkProductAccess(ProductParams params) {
        // This value goes to DrmApi's @Url parameter, so it is the address the POST is sent to,
        // and it is read on each call rather than kept.
        String token = ConfigurationManager.getInstance().getProductAccessToken();
        return drmApi.checkProductAccess(token, params);
    }

    public Observable<List<CheckProductAccessResult>> checkProductsAccess(ProductsParams params) {
        // A separate setting from the single-product one above, so the two calls can target
        // different addresses.
        String token = ConfigurationManager.getInstance().getProductsAccessToken();
        return drmApi.checkProductsAccess(token, params);
    }
}
