/*
 * Loads a product from parameters built out of the order's product extra and maps it, through
 * OrderSummaryFlow, to the matching order summary. Both mappers are internal so that flow can
 * reach them through this interactor.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.OrderSummary
import app.product.mapper.OfferMapper
import app.product.mapper.ProductMapper
import javax.inject.Inject
import io.reactivex.Observable
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

class OrderSummaryInteractor @Inject constructor(
    private val productController: ProductController,
    internal val productMapper: ProductMapper,
    internal val orderSummaryMapper: OfferMapper
) {

    fun loadOrderPayment(orderExtra: OrderExtra): Observable<OrderSummary> =
        productController.getProduct(ProductParams.create(orderExtra.productExtra))
            .map(OrderSummaryFlow(this, orderExtra))
}
