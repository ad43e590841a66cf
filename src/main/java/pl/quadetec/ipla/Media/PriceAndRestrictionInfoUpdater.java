/*
 * Writes price text and a restricted flag onto MediaDef objects in place, using two injected
 * services. refreshAll builds one ProductsParams from the medias that have both an id and a media
 * type, then starts a price request and an access request, and neither waits for the other. Each
 * result is matched back to medias by equal mediaId. refreshStaff runs only the access check, for
 * the MediaDefs inside a staff recommendation. Failed requests are only logged.
 */
package pl.quadetec.ipla.Media;

import javax.inject.Inject;

import app.domain.product.RelatedProductsLoader;
import app.data.model.Product;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.product.mapper.ProductAccessMapper;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationContent;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.drm.model.CheckProductAccessResult;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;

public class PriceAndRestrictionInfoUpdater {

    @Inject
    RelatedProductsLoader priceService;

    @Inject
    AccessController accessController;

    public PriceAndRestrictionInfoUpdater() {
        // Injection must finish before any refresh call, since both service fields are set only by
        // the Dagger component here.
        IplaProcess.getInstance().getDaggerComponent().inject(this);
    }

    private void fetchPrices(final List<MediaDef> mediaDef) {

        // Errors go only to Timber.e, and on failure the medias keep their previous price text.
        priceService.loadProducts(buildProductsParams(mediaDef)).subscribe( new Consumer<List<Product>>() {
                    @Override
                    public void accept(List<Product> products) {
                        applyPrices(products, mediaDef);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }

    private void checkAccess(final List<MediaDef> mediaDef) {

        // Builds its params again from the same list, so they match those of fetchPrices as long
        // as the list is unchanged between the two calls.
        accessController.checkProductsAccess(buildProductsParams(mediaDef)).subscribe( new Consumer<List<CheckProductAccessResult>>() {
                    @Override
                    public void accept(List<CheckProductAccessResult> items) {
                        applyAccess(items, mediaDef);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }

    /**
     * Entries that are null or lack mediaId or media type are skipped: for three medias where one
     * has a null type, two ProductIds go out, each tagged as a MEDIA product. An empty input
     * yields params with an empty product list.
     */
    private ProductsParams buildProductsParams(List<MediaDef> medias){
        List<ProductId> products = new ArrayList<>();
        for (MediaDef mediaDef : medias) {
            if (mediaDef != null && mediaDef.mediaId != null && mediaDef.getMediaType() != null) {
                products.add(new ProductId(mediaDef.mediaId,
                        mediaDef.getMediaType(),
                        ProductType.MEDIA.getType()));
            }
        }
        return new ProductsParams(products);
    }

    public void refreshAll(List<MediaDef> mediaDefs) {
        // Prices and access arrive independently, so a media may show its price before its
        // restriction state or the other way round.
        fetchPrices(mediaDefs);

        checkAccess(mediaDefs);
    }

    private void applyAccess(List<CheckProductAccessResult> items, List<MediaDef> medias) {
        ProductAccessMapper productMapper = new ProductAccessMapper();
        // Every result is checked against every media, so all medias sharing one id get the same
        // flag, and the work grows as results times medias. A media is restricted exactly when the
        // mapper reports no access.
        for (CheckProductAccessResult item : items) {
            for (MediaDef mediaDef : medias) {
                if (matchesProduct(mediaDef, item.getProduct().getId())) {
                    mediaDef.setIsRestricted(!productMapper.hasAccess(item));
                }
            }
        }
    }

    private boolean matchesProduct(MediaDef mediaDef, String productId) {
        // Null medias and null ids never match; otherwise the ids must be equal strings, with case
        // counted.
        return mediaDef != null &&
                mediaDef.mediaId != null &&
                mediaDef.mediaId.equals(productId);
    }

    private ProductsParams buildStaffProductsParams(StaffRecommendationContent staffContent){
        Timber.d("STAFF RECO CONTENT: " + staffContent.toString());

        List<ProductId> products = new ArrayList<>();
        for (StaffRecommendationItem item : staffContent.getResults()) {
            MediaDef mediaDef = item.mediaDef;

            // Same filter as buildProductsParams, applied to the MediaDef held by each
            // recommendation item; items without one are skipped.
            if (mediaDef != null && mediaDef.mediaId != null && mediaDef.getMediaType() != null) {
                products.add(new ProductId(mediaDef.mediaId,
                                           mediaDef.getMediaType(),
                                           ProductType.MEDIA.getType()));
            }
        }

        return new ProductsParams(products);
    }

    /**
     * Checks access restrictions for the staff recommendation items.
     */
    public void refreshStaff(StaffRecommendationContent staffContent) {
        ProductsParams params = buildStaffProductsParams(staffContent);

        // No access request is made when no item qualifies, so applyStaffAccess then never runs.
        if(!params.getProducts().isEmpty()) {
            accessController.checkProductsAccess(params).subscribe(
                    new Consumer<List<CheckProductAccessResult>>() {
                        @Override
                        public void accept(List<CheckProductAccessResult> items) {
                            applyStaffAccess(items, staffContent);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Timber.e(throwable);
                        }
                    });
        }
    }

    private void applyPrices(List<Product> products, List<MediaDef> medias) {
        for (Product product : products) {
            for (MediaDef mediaDef : medias) {
                // Products without a best price leave the media's text as it was; when several
                // products share one id, the last one with a price wins.
                if(matchesProduct(mediaDef, product.getId()) && product.getBestPrice() != null) {
                    mediaDef.setPriceText(product.getBestPrice().getPriceValueText());
                }
            }
        }
    }

    private void applyStaffAccess(List<CheckProductAccessResult> items, StaffRecommendationContent staffContent) {
        ProductAccessMapper accessMapper = new ProductAccessMapper();
        for (CheckProductAccessResult item : items) {
            // Walks the recommendation items again for each result, reading each item's MediaDef
            // afresh, and sets the flag the same way applyAccess does.
            for (StaffRecommendationItem recoItem : staffContent.getResults()) {
                MediaDef mediaDef = recoItem.mediaDef;

                if (matchesProduct(mediaDef, item.getProduct().getId())) {
                    mediaDef.setIsRestricted(!accessMapper.hasAccess(item));
                }
            }
        }
    }

}
