package app.repository.continuations

import app.id664878.android.network.models.iap.IAPModel

class VerifyIapPurchaseCall(
    private val repository: ProductDetailsRepository,
    private val token: String,
    private val purchase: IAPModel?
) {
    /**
     * The purchase may be null and is passed to the API as is.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.verifyIAPPurchase(token, repository.headers(), purchase)
    }
}
