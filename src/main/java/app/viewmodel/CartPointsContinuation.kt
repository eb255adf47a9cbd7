/*
 * Fetches cart points for a user and posts the ApiResult into rewards.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun CartViewModel.cartPointsContinuation(
    userId: String,
) = rewards.postValue(RequestExecutor.execute(getCartPointsRequest(repository,userId)))
