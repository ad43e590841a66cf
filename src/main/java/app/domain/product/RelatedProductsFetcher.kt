/*
 * Gathers related-product references from every response into one getProducts request, then lets
 * RelatedProductsCombiner pair the fetched results back with their owners.
 */
package app.domain.product

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.data.model.Product
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class RelatedProductsFetcher(
    internal val loader: RelatedProductsLoader
) : Function<List<ProductResult>, Observable<List<Product>>> {

    override fun apply(productResults: List<ProductResult>): Observable<List<Product>> {
        // fetch all related products
        val allRelatedProducts = productResults
            .mapNotNull { it.relatedProducts }
            .flatten()

        return loader.productController.getProducts(ProductsParams(allRelatedProducts))
            .flatMap(RelatedProductsCombiner(this, productResults))
    }
}
