/*
 * A suspending function object that fetches DefaultData for the stored token, reading headers from
 * the repository on each call.
 */
package app.repository.continuations

import app.id664878.android.network.models.defaultData.DefaultData

class DefaultDataCall(
    private val repository: DefaultErrorRepository,
    private val token: String
) : suspend () -> DefaultData {
    override suspend fun invoke(): DefaultData {
        return repository.api.getDefaultData(token, repository.headers())
    }
}
