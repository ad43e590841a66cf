/*
 * Loads a product and, when it has related products, also fetches those and maps both into one
 * Product. loadProduct passes each fetched result to PaymentSummaryMapper with this repository,
 * and productMapper stays internal so mappers such as RelatedProductsMapper can use it.
 */
package pl.quadetec.ipla.ipla5.domain.payment

import app.data.model.Product
import app.product.mapper.ProductMapper
import io.reactivex.Observable
import javax.inject.Inject
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductsParams
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

class ProductRepository @Inject constructor(private val productController: ProductController, internal val productMapper: ProductMapper) {

    fun loadProduct(productExtra: ProductExtra): Observable<Product> {
        return productController
                .getProduct(ProductParams.create(productExtra))
                .flatMap(PaymentSummaryMapper(this))
    }

    /**
     * Emits one Product. It is mapped directly when relatedProducts is null or empty, or when the
     * subtype is a packet; otherwise one getProducts request is made for the related ids and
     * RelatedProductsMapper joins that list with this result. For example, a non-packet product
     * with related ids [a, b] costs one extra request, while a packet with the same ids costs
     * none.
     */
    internal fun loadProductWithRelated(result: ProductResult): Observable<Product> {
        val relatedProductsIds = result.relatedProducts
        // Packets and products without related products are mapped on their own
        return if (relatedProductsIds == null || relatedProductsIds.isEmpty() || result.subType == ProductSubtype.PACKET.subtype) {
            Observable.just(productMapper.mapProduct(result))
        } else productController
                .getProducts(ProductsParams(relatedProductsIds))
                .map(RelatedProductsMapper(this, result))
    }
}
