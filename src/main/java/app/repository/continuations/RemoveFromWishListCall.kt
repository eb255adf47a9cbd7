package app.repository.continuations

import app.id664878.android.network.models.wishlist.AddWishList

class RemoveFromWishListCall(
    private val repository: ProductDetailsRepository,
    private val token: String,
    private val productId: String,
    private val wishList: AddWishList?
) {
    /**
     * Here the token goes into the headers, and the wish list may be null.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.removeFromWishList(productId, repository.headers(token), wishList)
    }
}
