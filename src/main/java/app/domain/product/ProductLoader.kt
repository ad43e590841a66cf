/*
 * Loads one product from its extra parameters and passes the response to TrialCheckStep, which
 * receives this loader and the extra. relatedProductsTask turns a product response into a Product,
 * fetching related products in one extra request only when the response lists any.
 */
package app.domain.product

import javax.inject.Inject
import io.reactivex.Observable
import app.data.model.Product
import app.product.mapper.ProductMapper
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

class ProductLoader @Inject constructor(
    internal val productController: ProductController,
    internal val paymentsController: PaymentsController,
    internal val productMapper: ProductMapper
) {
    fun loadProduct(productExtra: ProductExtra): Observable<Product> {
        return productController.getProduct(ProductParams.create(productExtra))
            .flatMap(TrialCheckStep(this, productExtra))
    }

    internal fun relatedProductsTask(result: ProductResult, isTrialAvailable: Boolean): Observable<Product> {
        val relatedProducts = result.relatedProducts
        // Both a null and an empty related list take the else branch, so no second request is
        // made.
        return if (!relatedProducts.isNullOrEmpty()) {
            productController.getProducts(ProductsParams(relatedProducts))
                .map(ProductMapStep(this, result, isTrialAvailable))
        } else {
            // Maps the response alone, passing the trial flag through as includeTrial.
            Observable.just(productMapper.mapProduct(result, includeTrial = isTrialAvailable))
        }
    }
}
