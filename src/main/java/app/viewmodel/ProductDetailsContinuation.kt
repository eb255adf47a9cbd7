/*
 * Fetches details for a product id and posts the ApiResult into productDetails.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun ProductDetailsViewModel.productDetailsContinuation(
    productId: String,
) = productDetails.postValue(RequestExecutor.execute(getProductDetailsRequest(repository,productId)))
