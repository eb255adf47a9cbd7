/*
 * Wraps the dashboard request as a suspending function object; each invoke fetches DashboardData
 * for the stored token with the repository's headers.
 */
package app.repository.continuations

import app.id664878.android.network.models.asyncDashboard.DashboardData

class AsyncDashboardCall(
    private val repository: DefaultErrorRepository,
    private val token: String
) : suspend () -> DashboardData {
    override suspend fun invoke(): DashboardData {
        return repository.api.getAsyncDashboard(token, repository.headers())
    }
}
