/*
 * Deferred rewards calls, each of which sends the user id as the bearer credential.
 */
package app.repository.continuations

import app.id664878.android.network.models.rewards.EffectiveRewardsDiscountModel

fun getRewardsPointsRequest(repository: RewardsRepository, userId: String) =
    suspend { repository.api.getRewardsPoints(repository.headers(userId)) }

/**
 * The user id travels in the headers and the cart total in the body.
 */
fun getEffectiveDiscountRequest(repository: RewardsRepository, userId: String, discountRequest: EffectiveRewardsDiscountModel) =
    suspend { repository.api.getEffectiveDiscount(repository.headers(userId), discountRequest) }
