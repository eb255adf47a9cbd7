package app.repository.continuations

class RewardsAndPointsCall(
    private val repository: ProductDetailsRepository,
    private val token: String
) {
    /**
     * The token is passed as an argument, not through the headers.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.getRewardsAndPoints(token, repository.headers())
    }
}
