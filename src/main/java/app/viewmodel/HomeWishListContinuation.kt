package app.viewmodel

import app.id664878.android.network.models.wishlist.AddWishList
import app.repository.continuations.*
import app.repository.RequestExecutor
import app.result.ApiResult

/**
 * The callback runs before wishList gets the result, and only for success or error results.
 */
suspend fun HomeViewModel.homeWishListContinuation(
    productId: String,
    model: AddWishList,
    wishListId: String,
    callback: (wishListAdded: Boolean) -> Unit,
) {
    val result = RequestExecutor.execute { repository.addWishListCoroutine(productId, wishListId, model) }
    // A missing errorBody or data makes the status check false.
    when(result){
        is ApiResult.ApiSuccess -> callback(true)
        is ApiResult.ApiError -> {
            // a 409 conflict also counts as added
            callback(result.errorBody?.data?.status == 409)
        }
        else -> {}
    }
    wishList.postValue(result)
}
