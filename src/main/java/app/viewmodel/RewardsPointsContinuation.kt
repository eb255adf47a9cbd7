/*
 * Fetches reward points for a user and posts the ApiResult into rewards.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun RewardsViewModel.rewardsPointsContinuation(
    userId: String,
) = rewards.postValue(RequestExecutor.execute(getRewardsPointsRequest(repository,userId)))
