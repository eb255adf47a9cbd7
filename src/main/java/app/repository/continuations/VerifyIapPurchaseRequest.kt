/*
 * Defers purchase verification. The transaction id is passed apart from the purchase body.
 */
package app.repository.continuations

import app.id664878.android.network.models.iap.IAPModel

fun verifyIapPurchaseRequest(repository: HomeRepository, transactionId: String, iapModel: IAPModel) =
    suspend { repository.api.verifyIAPPurchase(transactionId, repository.headers(), iapModel) }
