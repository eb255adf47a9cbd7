/*
 * Fetches points and rewards for a product id and posts the ApiResult into pointsAndRewards.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun ProductDetailsViewModel.productPointsContinuation(
    productId: String,
) = pointsAndRewards.postValue(RequestExecutor.execute(getPointsAndRewardsRequest(repository,productId)))
