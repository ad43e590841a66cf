/*
 * Wraps the navigation API calls for bundles, products, purchase-code products and staff
 * recommendation lists behind one injectable singleton. Each method reads its endpoint string from
 * the ApiConfig singleton at call time, wraps raw arguments in the matching request model when
 * needed, and returns the NavigationApi Observable unchanged. No state is kept between calls apart
 * from the injected NavigationApi, so the only ordering need is that ApiConfig is usable before
 * any method runs.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.recommendation;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import java.util.List;

import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetBundlesParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetMultipleProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.GetPurchaseCodeProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request.GetStaffRecommendationsListItemsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request.GetStaffRecommendationsListsParams;
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request.Place;
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.response.GetStaffRecommendationsListItemsResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.response.GetStaffRecommendationsListResult;

import app.core.common.config.remote.ApiConfig;

/**
 * Marked singleton so the graph shares one controller; that is harmless because its only field is
 * set once in the constructor.
 */
@Singleton
public class RecommendationController {

    public final NavigationApi navigationApi;

    @Inject
    public RecommendationController(final NavigationApi navigationApi) {
        this.navigationApi = navigationApi;
    }

    public Observable<List<BundleResult>> getBundles(final List<String> bundleIds) {
        // The endpoint is looked up on every call rather than stored, so whatever ApiConfig
        // returns at that moment is used.
        final String tokenNavigation = ApiConfig.getInstance().getBundlesUrl();

        // The id list is passed straight into the request model; an empty or null list reaches the
        // API as given, with no check here.
        final GetBundlesParams params = new GetBundlesParams(bundleIds);

        return navigationApi.getBundles(tokenNavigation, params);
    }

    /**
     * Unlike getBundles, the ids arrive as one String and are wrapped without being split or
     * checked.
     */
    public Observable<List<ProductResult>> getMultipleProducts(final String productIds) {
        final String tokenNavigation = ApiConfig.getInstance().getMultipleProductsUrl();

        final GetMultipleProductsParams params = new GetMultipleProductsParams(productIds);

        return navigationApi.getMultipleProducts(tokenNavigation, params);
    }

    /**
     * Callers build the ProductParams themselves; only the endpoint is added here.
     */
    public Observable<ProductResult> getProduct(final ProductParams params) {
        final String tokenNavigation = ApiConfig.getInstance().getProductUrl();

        return navigationApi.getProduct(tokenNavigation, params);
    }

    public Observable<List<ProductResult>> getProducts(final ProductsParams params) {
        final String tokenNavigation = ApiConfig.getInstance().getProductsUrl();

        return navigationApi.getProducts(tokenNavigation, params);
    }

    public Observable<ProductResult> getPurchaseCodeProduct(final GetPurchaseCodeProductParams params) {
        final String tokenNavigation = ApiConfig.getInstance().getPurchaseCodeProductUrl();

        return navigationApi.getPurchaseCodeProduct(tokenNavigation, params);
    }


    /**
     * The returned Observable is NavigationApi's own, so errors and threading are whatever that
     * API defines.
     */
    public Observable<GetStaffRecommendationsListItemsResult> getStaffRecommendationsListItems(final GetStaffRecommendationsListItemsParams params) {
        final String tokenNavigation = ApiConfig.getInstance().getStaffRecommendationsListItemsUrl();

        return navigationApi.getStaffRecommendationsListItems(tokenNavigation, params);
    }

    /**
     * Only the Place is needed; it is wrapped in GetStaffRecommendationsListsParams before the
     * call.
     */
    public Observable<List<GetStaffRecommendationsListResult>> getStaffRecommendationsLists(final Place place) {
        final String tokenNavigation = ApiConfig.getInstance().getStaffRecommendationsListsUrl();

        final GetStaffRecommendationsListsParams params = new GetStaffRecommendationsListsParams(place);

        return navigationApi.getStaffRecommendationsLists(tokenNavigation, params);
    }
}
