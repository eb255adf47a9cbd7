package app.repository.continuations

class DefaultDataCall(
    private val repository: DefaultErrorRepository,
    private val token: String
) {
    /**
     * Fetches default data for the token; the headers take no token here.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.getDefaultData(token, repository.headers())
    }
}
