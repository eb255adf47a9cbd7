package app.repository.continuations

/**
 * Fetches products related to one product id, using default headers.
 */
class RelatedProductsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) {
    suspend operator fun invoke(): Any? {
        return repository.api.getRelatedProducts(productId, repository.headers())
    }
}
