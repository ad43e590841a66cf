/*
 * Maps one stored product result, together with the list of product results it is applied to, into
 * a Product through the owner's mapper, passing the trial flag it was built with.
 */
package app.domain.product

import app.data.model.Product
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

class ProductMapStep(
        private val owner: ProductLoader,
        private val productResult: ProductResult,
        private val trialAvailable: Boolean
) : Function<List<ProductResult>, Product> {
    override fun apply(productResults: List<ProductResult>) = owner.productMapper.mapProduct(productResult, productResults, includeTrial = trialAvailable)
}
