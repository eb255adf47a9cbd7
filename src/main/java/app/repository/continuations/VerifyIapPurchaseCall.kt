/*
 * A suspending function object that sends a possibly null IAPModel purchase for verification with
 * the token and returns the raw ResponseBody unparsed.
 */
package app.repository.continuations

import okhttp3.ResponseBody
import app.id664878.android.network.models.iap.IAPModel

class VerifyIapPurchaseCall(
    private val repository: ProductDetailsRepository,
    private val token: String,
    private val purchase: IAPModel?
) : suspend () -> ResponseBody {
    override suspend fun invoke(): ResponseBody {
        return repository.api.verifyIAPPurchase(token, repository.headers(), purchase)
    }
}
