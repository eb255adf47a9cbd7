/*
 * A deferred fetch of default data from the given endpoint, runnable as a plain suspend function.
 */
package app.repository.continuations

import app.id664878.android.network.models.defaultData.DefaultData

class SplashDefaultDataCall(
    private val repository: SplashRepository,
    private val endpoint: String
) : suspend () -> DefaultData {
    override suspend fun invoke(): DefaultData = repository.api.getDefaultData(endpoint, repository.headers())
}
