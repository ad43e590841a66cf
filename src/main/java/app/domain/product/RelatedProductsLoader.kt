/*
 * Fetches a list of products, then all their related products in one further request, emitting a
 * single merged list of mapped Products.
 */
package app.domain.product

import javax.inject.Inject
import io.reactivex.Observable
import app.data.model.Product
import app.product.mapper.ProductMapper
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams

/**
 * Fields are internal so the fetcher and combiner reach them through this loader.
 */
class RelatedProductsLoader @Inject constructor(
    internal val productController: ProductController,
    internal val productMapper: ProductMapper
) {

    fun loadProducts(productsParams: ProductsParams): Observable<List<Product>> {
        return productController.getProducts(productsParams)
            .flatMap(RelatedProductsFetcher(this))
    }
}
