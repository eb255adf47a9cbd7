/*
 * A suspending function object that requests rewards and points data for the given token, using
 * the repository's headers.
 */
package app.repository.continuations

import app.id664878.android.network.models.rewards.RewardsData

class RewardsAndPointsCall(
    private val repository: ProductDetailsRepository,
    private val token: String
) : suspend () -> RewardsData {
    override suspend fun invoke(): RewardsData {
        return repository.api.getRewardsAndPoints(token, repository.headers())
    }
}
