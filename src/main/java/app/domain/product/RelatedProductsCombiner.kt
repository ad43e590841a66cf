/*
 * Rebuilds each original product response into a Product, attaching related products looked up in
 * one shared fetched list; output order follows productResults.
 */
package app.domain.product

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.data.model.Product
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class RelatedProductsCombiner(
    private val fetcher: RelatedProductsFetcher,
    private val productResults: List<ProductResult>
) : Function<List<ProductResult>, Observable<List<Product>>> {

    override fun apply(allRelatedProducts: List<ProductResult>): Observable<List<Product>> {
        val mappedProducts = arrayListOf<Product>()
        productResults.forEach { result ->
            val related = result.relatedProducts
                ?.mapNotNull { product ->
                    allRelatedProducts.find { it.id == product.id && it.subType == product.subType && it.type == product.type }
                }

            mappedProducts.add(fetcher.loader.productMapper.mapProduct(result, related))
        }

        return Observable.just(mappedProducts)
    }
}
