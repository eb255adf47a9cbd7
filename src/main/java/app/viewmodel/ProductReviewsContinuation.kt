/*
 * Fetches reviews for a product, passing map on to getProductReviewsRequest, and posts the
 * ApiResult into reviews.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor
import java.util.HashMap

suspend fun ProductDetailsViewModel.productReviewsContinuation(
    productId: String,
    map: HashMap<String, Any>,
) = reviews.postValue(RequestExecutor.execute(getProductReviewsRequest(repository,productId,map)))
