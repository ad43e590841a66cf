package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import io.reactivex.A
import io.reactivex.c.o
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class PaymentSummaryMapper(
    private val paymentSummaryFlow: ProductRepository,
) : o<ProductResult, @JvmSuppressWildcards A<Product>> {

    /**
     * Passes the product straight to fetchRelated without changing it.
     */
    override fun apply(productResult: ProductResult): A<Product> =
        paymentSummaryFlow.fetchRelated(productResult)
}
