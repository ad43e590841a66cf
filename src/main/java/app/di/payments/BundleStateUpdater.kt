/*
 * Saves which items of a bundle the user selected. It builds request params from the selected
 * items, sends them, and checks the response status through StatusResultMapper, which reads the
 * error text back from this class.
 */
package app.di.payments

import app.data.model.Bundle2
import app.strings.StringResolver
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController
import pl.quadetec.ipla.ipla5.data.api.payments.model.request.SetBundleStateParams

class BundleStateUpdater @Inject constructor(
        private val paymentsController: PaymentsController,
        private val resourceProvider: StringResolver
) {
    fun setBundleState(bundle: Bundle2): Observable<Int> {
        // Only selected items are sent, in item order. For example, with three items where the
        // first and third are selected, the params hold two ProductIds.
        val params = SetBundleStateParams(bundle.id,
                bundle.items.filter { it.isSelected }.map {
                    ProductId(it.product.id, it.product.subtype.subtype,
                            it.product.type.type)
                })

        return paymentsController.setBundleState(params)
                .flatMap(StatusResultMapper(this))
    }

    /**
     * Resolved from resources on every read.
     */
    internal val unknownErrorMessage: String
        get() = resourceProvider.getString(R.string.unknown_error)
}
