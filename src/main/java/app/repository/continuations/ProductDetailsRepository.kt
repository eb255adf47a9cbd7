/*
 * Runs related-product calls through execute, so a failure comes back as ApiError rather than
 * thrown.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ProductDetailsRepository(val api: ApiInterface) : RequestExecutor() {
    suspend fun fetchRelatedProducts(apiUrl: String, queryMap: HashMap<String, Any>) =
        execute { api.getProducts(apiUrl, headers(), queryMap) }
}
