/*
 * A suspending function object that fetches related products for one product id as a list of
 * dashboard Value items.
 */
package app.repository.continuations

import app.id664878.android.network.models.asyncDashboard.Value

class RelatedProductsCall(
    private val repository: ProductDetailsRepository,
    private val productId: String
) : suspend () -> List<Value> {
    override suspend fun invoke(): List<Value> {
        return repository.api.getRelatedProducts(productId, repository.headers())
    }
}
