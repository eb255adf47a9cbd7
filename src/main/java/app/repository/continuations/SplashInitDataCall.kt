/*
 * A deferred fetch of init data that returns raw JSON for the caller to read.
 */
package app.repository.continuations

import com.google.gson.JsonObject

class SplashInitDataCall(
    private val repository: SplashRepository,
    private val endpoint: String
) : suspend () -> JsonObject {
    override suspend fun invoke(): JsonObject = repository.api.getInitData(endpoint, repository.headers())
}
