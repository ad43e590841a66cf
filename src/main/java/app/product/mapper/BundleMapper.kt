/*
 * Builds a Bundle model from a bundle result, its product, its item products and the bundle's
 * purchase state. Each item goes through ProductMapper and is then marked selected against the
 * state. The bundle-level flags compare the item count and change counters with the state's slot
 * and change limits.
 */
package app.product.mapper

import app.data.model.Bundle
import app.data.model.BundleItem
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.BundleResult
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetBundleStateResult

class BundleMapper @Inject constructor(
    private val productMapper: ProductMapper
) {

    fun mapBundle(
        bundleResult: BundleResult,
        bundleProduct: ProductResult,
        bundleItemResults: List<ProductResult>,
        bundleState: GetBundleStateResult
    ): Bundle {

        // An item is selected when a ProductId built from its id, subtype and type is in the
        // state's product list, so all three parts must match an entry.
        val bundleItems = bundleItemResults
            .map { productMapper.mapProduct(it) }
            .map { item ->
                BundleItem(
                    product = item,
                    isSelected = bundleState.products
                        .contains(ProductId(item.id, item.subtype.subtype, item.type.type))
                )
            }

        // changeAvailable is true only when there are more items than slots, e.g. 5 items and 3
        // slots gives true, while 3 and 3 gives false. The !! throws when items is null.
        // changeLimitReached is true when, e.g., used 2 of 2 changes. A missing description falls
        // back to the name. rulesUrl is the first "html" source of the first offer, and a null
        // offers list yields null.
        return Bundle(
            id = bundleResult.id,
            name = bundleProduct.name,
            description = bundleProduct.description ?: bundleProduct.name,
            items = bundleItems,
            slots = bundleState.slots,
            changeAvailable = bundleResult.items!!.size > bundleState.slots,
            changeLimitReached = bundleState.usedChanges >= bundleState.changes,
            rulesUrl = bundleProduct.offers?.get(0)?.info?.sources?.firstOrNull { it.type == "html" }?.url,
            resignInfo = bundleProduct.offers?.get(0)?.resignInfo?.description
        )
    }
}
