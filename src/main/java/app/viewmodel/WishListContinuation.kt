/*
 * Runs WishListCall for a product and SKU, reports success to the caller through callBack and
 * posts the same result to wishListResult.
 */
package app.viewmodel

import app.id664878.android.network.models.wishlist.AddWishList
import app.result.ApiResult
import app.repository.RequestExecutor
import app.repository.continuations.WishListCall

suspend fun ProductDetailsViewModel.wishListContinuation(
    productId: String,
    wishList: AddWishList,
    sku: String,
    callBack: (Boolean) -> Unit
) {

    wishListResult.postValue(
        RequestExecutor.execute(
            WishListCall(
                repository,
                productId,
                sku,
                wishList
            )
        ).apply {
            // Runs before postValue: callBack gets true only for ApiSuccess, and fires before
            // observers get the value.
            when (this) {
                is ApiResult.ApiSuccess -> callBack.invoke(true)
                else -> callBack.invoke(false)
            }

        }

    )
}
