/*
 * Sends a transaction id and in-app purchase model for verification and posts the ApiResult of
 * ResponseBody into verifyPurchase.
 */
package app.viewmodel

import app.id664878.android.network.models.iap.IAPModel
import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun HomeViewModel.homeVerifyPurchaseContinuation(
    transactionId: String,
    iapModel: IAPModel,
) = verifyPurchase.postValue(RequestExecutor.execute(verifyIapPurchaseRequest(repository,transactionId,iapModel)))
