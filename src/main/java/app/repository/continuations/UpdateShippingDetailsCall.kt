package app.repository.continuations

class UpdateShippingDetailsCall(
    private val repository: ShippingRepository,
    private val authToken: String,
    private val locale: String,
    private val fields: HashMap<String, Any>
) {
    /**
     * Unlike the shipping methods call, these headers are built with the locale.
     */
    suspend operator fun invoke(): Any? {
        return repository.apiInterface.updateShippingDetails(authToken, repository.headers(locale), fields)
    }
}
