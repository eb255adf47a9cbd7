/*
 * Runs a CreateOrderCall through RequestExecutor for ProductListViewModel and posts whatever
 * result it returns to createOrderResult.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.CreateOrderCall

suspend fun ProductListViewModel.createOrderContinuation(
    endPoint: String,
    params: HashMap<String, Any>,
    couponCode: String
) {

    // postValue lets this run off the main thread.
    createOrderResult.postValue(
        RequestExecutor.execute(
            CreateOrderCall(
                repository = repository,
                endPoint = endPoint,
                couponCode = couponCode,
                params = params
            )
        )
    )
}
