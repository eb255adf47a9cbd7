/*
 * Fetches the dashboard from a caller-given endpoint with the default headers, at invocation
 * rather than at construction.
 */
package app.repository.continuations

import app.id664878.android.network.models.asyncDashboard.DashboardData

class SplashDashboardCall(
    private val repository: SplashRepository,
    private val endpoint: String
) : suspend () -> DashboardData {
    override suspend fun invoke(): DashboardData = repository.api.getAsyncDashboard(endpoint, repository.headers())
}
