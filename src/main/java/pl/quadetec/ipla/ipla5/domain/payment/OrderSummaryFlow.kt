/*
 * Maps a fetched product to the order summary for the offer and payment option named in the order
 * extra. The !! turns a null lookup into a NullPointerException, which map delivers as an error.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.OrderSummary
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

internal class OrderSummaryFlow(
    private val orderSummaryInteractor: OrderSummaryInteractor,
    private val orderExtra: OrderExtra
) : Function<ProductResult, OrderSummary> {
    override fun apply(productResult: ProductResult): OrderSummary =
        orderSummaryInteractor.productMapper.mapProduct(productResult).let {
            orderSummaryInteractor.orderSummaryMapper
                .findOption(it, orderExtra.offerId, orderExtra.paymentOptionId)
        }!!
}
