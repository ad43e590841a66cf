/*
 * Decides whether a trial is available for a product and hands the product result with that flag
 * to the owner's relatedProductsTask. A logged-in account asks the payments controller, using an
 * id built from the product extra, and a failed check counts as available. A logged-out account
 * skips the request and always passes true.
 */
package app.domain.product

import app.data.model.Product
import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.General.Managers.Account.AccountManager
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

class TrialCheckStep(
        private val owner: ProductLoader,
        private val productExtra: ProductExtra
) : Function<ProductResult, Observable<Product>> {
    override fun apply(productResult: ProductResult): Observable<Product> {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The trial id comes from productExtra, not from the incoming productResult.
            val trialData = owner.paymentsController.isTrialAvailable(ProductId.create(productExtra))
            // A failed trial check counts as trial available
            val trialFlow = trialData
                    .onErrorReturn(AlwaysTrueErrorFilter)
                    .flatMap { trialAvailable -> owner.relatedProductsTask(productResult, trialAvailable) }
            return trialFlow
        } else {
            val product = owner.relatedProductsTask(productResult, true)
            return product
        }
    }
}
