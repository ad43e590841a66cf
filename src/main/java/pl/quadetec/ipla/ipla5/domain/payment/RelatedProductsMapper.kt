/*
 * Combines a main product result with the fetched list of its related products into a single
 * Product via the repository's productMapper.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import io.reactivex.functions.Function
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult

internal class RelatedProductsMapper(private val repository: ProductRepository, private val result: ProductResult) : Function<List<ProductResult>, Product> {
    override fun apply(list: List<ProductResult>): Product {
        return repository.productMapper.mapProduct(result, list)
    }
}
