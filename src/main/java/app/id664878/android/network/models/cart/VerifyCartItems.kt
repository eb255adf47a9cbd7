package app.id664878.android.network.models.cart

/** The cart sent for verification: each line's product id and quantity. */
data class VerifyCartItems(val line_items: List<LineItem>) {
    data class LineItem(val product_id: Int, val quantity: Int)
}
