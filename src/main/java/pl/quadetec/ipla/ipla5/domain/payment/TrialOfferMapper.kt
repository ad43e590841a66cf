/*
 * Decides whether a product's trial should be included when mapping it to Product. A
 * trial-availability request is made only when the product has an offer with a trial, and its
 * Boolean result then reaches TrialAvailabilityMapper.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.OfferResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

internal class TrialOfferMapper(internal val repository: PaymentProductRepository, private val extra: ProductExtra) : Function<ProductResult, Observable<Product>> {

    override fun apply(productResult: ProductResult): Observable<Product> {
        // Only the first offer with a non-null trial counts; a null offers list also leaves
        // trialOffer null.
        val trialOffer: OfferResult? = productResult.offers?.firstOrNull { it.trial != null }

        return if (trialOffer != null) {
            // A failed trial check counts as an available trial
            repository.paymentsController
                    .isTrialAvailable(ProductId.create(extra))
                    .onErrorReturn(AnyErrorPredicate)
                    .map(TrialAvailabilityMapper(this, productResult))
        } else {
            // With no trial offer, includeTrial is still true and no availability request is made.
            Observable.just(repository.productMapper.mapProduct(productResult, includeTrial = true))
        }
    }
}
