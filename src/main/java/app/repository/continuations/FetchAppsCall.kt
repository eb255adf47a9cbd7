/*
 * A suspending function object that passes the stored parameter map to fetchApps and returns the
 * Gson JsonArray unparsed.
 */
package app.repository.continuations

import com.google.gson.JsonArray

class FetchAppsCall(
    private val repository: MyAppsRepository,
    private val params: HashMap<String, Any>
) : suspend () -> JsonArray {
    override suspend fun invoke(): JsonArray {
        return repository.api.fetchApps(repository.buildHeaders(), params)
    }
}
