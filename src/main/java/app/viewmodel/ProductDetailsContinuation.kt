package app.viewmodel

import app.repository.continuations.*
import app.repository.executeRequest

/**
 * Suspends for the product details request on productId, then hands the result to
 * productDetails.i.
 */
suspend fun ProductDetailsViewModel.productDetailsContinuation(
    productId: String,
) = productDetails.i(executeRequest(getProductDetailsRequest(repository,productId)))
