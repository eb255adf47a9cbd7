package app.repository.continuations

class AsyncDashboardCall(
    private val repository: DefaultErrorRepository,
    private val token: String
) {
    /**
     * The token is sent as an argument, and the headers take their default form.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.getAsyncDashboard(token, repository.headers())
    }
}
