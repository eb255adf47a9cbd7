package app.repository.continuations

import app.id664878.android.network.models.asyncDashboard.Value

/** One page of products from [apiUrl]; the token (the user's, for a wish list) goes into the headers. */
class ProductFetcher(
    private val repository: ApiHolderRepository,
    private val apiUrl: String,
    private val token: String,
    private val queryMap: HashMap<String, Any>
) : suspend () -> List<Value> {
    override suspend fun invoke(): List<Value> = repository.apiInterface.getProducts(apiUrl, repository.headers(token), queryMap)
}
