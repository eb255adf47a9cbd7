package app.id664878.android.network.models.wishlist

/** The product to add to (or remove from) the user's wish list. */
data class AddWishList(val product_id: String)
