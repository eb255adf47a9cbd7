package app.repository.continuations

import app.id664878.android.network.models.wishlist.AddWishList

/** Adds to the wish list as addWishListCoroutine does: the second value is the user's, for the headers. */
class WishListCall(
    private val repository: ProductDetailsRepository,
    private val productId: String,
    private val sku: String,
    private val wishList: AddWishList
) : suspend () -> ArrayList<String> {
    override suspend fun invoke(): ArrayList<String> = repository.api.addWishList(productId, repository.headers(sku), wishList)
}
