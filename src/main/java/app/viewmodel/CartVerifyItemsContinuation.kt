/*
 * Sends cart items and a coupon code for verification and posts the ApiResult into verifyItems;
 * postValue lets this run off the main thread.
 */
package app.viewmodel

import app.id664878.android.network.models.cart.VerifyCartItems
import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun CartViewModel.cartVerifyItemsContinuation(
    data: VerifyCartItems,
    couponCode: String,
) = verifyItems.postValue(RequestExecutor.execute(verifyCartItemsRequest(repository,data,couponCode)))
