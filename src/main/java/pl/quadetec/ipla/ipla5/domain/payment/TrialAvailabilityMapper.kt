/*
 * Maps a product result to Product, passing the emitted trial-availability flag as includeTrial;
 * the mapper comes from the parent TrialOfferMapper's repository.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class TrialAvailabilityMapper(private val parent: TrialOfferMapper, private val productResult: ProductResult) : Function<Boolean, Product> {
    override fun apply(isTrialAvailable: Boolean): Product {
        return parent.repository.productMapper.mapProduct(productResult, includeTrial = isTrialAvailable)
    }
}
