/*
 * Deferred product-detail calls, which send nothing until the returned lambda is invoked.
 */
package app.repository.continuations

fun getProductDetailsRequest(repository: ProductDetailsRepository, productId: String) =
    suspend { repository.api.getProductDetails(productId, repository.headers()) }

/**
 * The points path is built here. For example, id 42 gives "products/42/points".
 */
fun getPointsAndRewardsRequest(repository: ProductDetailsRepository, productId: String) =
    suspend { repository.api.getRewardsAndPoints("products/$productId/points", repository.headers()) }

/**
 * map carries the review query parameters exactly as given.
 */
fun getProductReviewsRequest(repository: ProductDetailsRepository, productId: String, map: HashMap<String, Any>) =
    suspend { repository.api.getProductReviews(productId, repository.headers(), map) }
