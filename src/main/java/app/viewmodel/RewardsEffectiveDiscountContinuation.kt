/*
 * Requests effective discounts for a user from a discount request model and posts the ApiResult,
 * typed over a list of RewardDiscountModel, into discounts.
 */
package app.viewmodel

import app.id664878.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun RewardsViewModel.rewardsEffectiveDiscountContinuation(
    userId: String,
    discountRequest: EffectiveRewardsDiscountModel,
) = discounts.postValue(RequestExecutor.execute(getEffectiveDiscountRequest(repository,userId,discountRequest)))
