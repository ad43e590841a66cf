/*
 * Front for the product and bundle calls of NavigationApi. Each method reads its own address
 * setting from ConfigurationManager at call time and passes it as the request URL, so one shared
 * instance follows configuration changes without being rebuilt. Three methods forward a params
 * object the caller builds, and the last two build the params themselves from plain codes.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.product;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import java.util.List;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetBundlesParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetMultipleProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetPurchaseCodeProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult;

@Singleton
public class ProductController {

    private final NavigationApi navigationApi;

    @Inject
    public ProductController(NavigationApi navigationApi) {
        this.navigationApi = navigationApi;
    }

    public Observable<ProductResult> getProduct(ProductParams params) {
        // Each method reads a distinct setting, so the five calls may go to different addresses.
        String token = ConfigurationManager.getInstance().getProductToken();
        return navigationApi.getProduct(token, params);
    }

    public Observable<List<ProductResult>> getProducts(ProductsParams params) {
        String token = ConfigurationManager.getInstance().getProductsToken();
        return navigationApi.getProducts(token, params);
    }

    public Observable<ProductResult> getPurchaseCodeProduct(GetPurchaseCodeProductParams params) {
        String token = ConfigurationManager.getInstance().getPurchaseCodeToken();
        return navigationApi.getPurchaseCodeProduct(token, params);
    }

    /**
     * Wraps the single bundleCode in GetMultipleProductsParams, and no null check is made on it
     * here.
     */
    public Observable<List<ProductResult>> getMultipleProducts(String bundleCode) {
        String token = ConfigurationManager.getInstance().getMultipleProductsToken();
        GetMultipleProductsParams params = new GetMultipleProductsParams(bundleCode);
        return navigationApi.getMultipleProducts(token, params);
    }

    /**
     * The list is handed to GetBundlesParams as given, and an empty or null list is not filtered
     * at this point.
     */
    public Observable<List<BundleResult>> getBundles(List<String> bundleCodes) {
        String token = ConfigurationManager.getInstance().getBundlesToken();
        GetBundlesParams params = new GetBundlesParams(bundleCodes);
        return navigationApi.getBundles(token, params);
    }
}
