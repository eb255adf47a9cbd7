/*
 * Saves dashboard data from a successful SplashDashboardCall into the shared ApiData instance;
 * other results are dropped and nothing is posted.
 */
package app.viewmodel

import app.id664878.android.network.ApiData
import app.result.ApiResult
import app.repository.RequestExecutor
import app.repository.continuations.SplashDashboardCall

suspend fun SplashViewModel.splashAsyncDashboardContinuation(endpoint: String) {
    val result =
        RequestExecutor.execute(SplashDashboardCall(repository, endpoint))
    when (result) {
        is ApiResult.ApiSuccess -> {
            // Creates the shared instance on first use so the save below has a target.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveDashboardData(application, result.data)
        }

        else -> {}
    }

}
