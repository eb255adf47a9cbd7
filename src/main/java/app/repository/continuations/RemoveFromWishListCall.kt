/*
 * A suspending function object that removes a product from the wish list; here the token goes into
 * headers(token) rather than into a request argument, and the nullable AddWishList is passed
 * through as given.
 */
package app.repository.continuations

import app.id664878.android.network.models.wishlist.AddWishList

class RemoveFromWishListCall(
    private val repository: ProductDetailsRepository,
    private val token: String,
    private val productId: String,
    private val wishList: AddWishList?
) : suspend () -> ArrayList<String> {
    override suspend fun invoke(): ArrayList<String> {
        return repository.api.removeFromWishList(productId, repository.headers(token), wishList)
    }
}
