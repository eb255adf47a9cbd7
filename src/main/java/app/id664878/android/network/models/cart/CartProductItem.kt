package app.id664878.android.network.models.cart

/** A cart row: the product id, its name and image, chosen attributes, quantity and prices. */
data class CartProductItem(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val attributes: String,
    val quantity: String,
    val price: String,
    val oldPrice: String
)
