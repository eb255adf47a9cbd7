package app.repository.continuations

class FetchAppsCall(
    private val repository: MyAppsRepository,
    private val params: HashMap<String, Any>
) {
    suspend operator fun invoke(): Any? {
        // Uses buildHeaders rather than headers, and passes params to the API as given.
        return repository.api.fetchApps(repository.buildHeaders(), params)
    }
}
