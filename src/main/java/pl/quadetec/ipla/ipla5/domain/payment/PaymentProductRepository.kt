/*
 * Loads a product and maps it to Product while taking trial eligibility into account through
 * TrialOfferMapper. paymentsController and productMapper are internal so that mapper can reach
 * them through this repository.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import app.product.mapper.ProductMapper
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

class PaymentProductRepository @Inject constructor(
        private val productController: ProductController,
        internal val paymentsController: PaymentsController,
        internal val productMapper: ProductMapper
) {

    /**
     * Fetches the product, then flatMaps each result through TrialOfferMapper, which may issue a
     * second trial-availability request before a Product is emitted.
     */
    fun loadProduct(productExtra: ProductExtra): Observable<Product> {
        return productController
                .getProduct(ProductParams.create(productExtra))
                .flatMap(TrialOfferMapper(this, productExtra))
    }
}
