/*
 * Singleton mapper that reports whether any fetched possession's product equals the product id
 * from ConfigurationManager.
 */
package app.di.possessions

import io.reactivex.Observable
import io.reactivex.functions.Function
import pl.quadetec.ipla.General.session.ConfigurationManager
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.PossessionResult

internal object PossessionMapper: Function<List<PossessionResult>, Observable<Boolean>> {
    override fun apply(possessions: List<PossessionResult>): Observable<Boolean> {
        // Read on each apply, so configuration changes between calls are seen.
        val productId: ProductId? = ConfigurationManager.getInstance().productId
        possessions.forEach {
            // The == operator uses equals; when the configured id is null, only a null product can
            // match.
            if(it.product == productId) {
                // Stops at the first match; an empty list yields false.
                return Observable.just(true)
            }
        }

        return Observable.just(false)
    }

}
