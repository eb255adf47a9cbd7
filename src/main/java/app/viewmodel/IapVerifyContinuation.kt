/*
 * Verifies an in-app purchase for ProductDetailsViewModel by running VerifyIapPurchaseCall with
 * the package name and purchase, then posts the result to verifyIapResult, success or not.
 */
package app.viewmodel

import app.id664878.android.network.models.iap.IAPModel
import app.repository.RequestExecutor
import app.repository.continuations.VerifyIapPurchaseCall

suspend fun ProductDetailsViewModel.iapVerifyContinuation(
    packageName: String,
    purchase: IAPModel
) {

    verifyIapResult.postValue(
        RequestExecutor.execute(
            VerifyIapPurchaseCall(
                repository,
                packageName,
                purchase
            )
        )
    )
}
