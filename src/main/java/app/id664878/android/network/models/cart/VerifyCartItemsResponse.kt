package app.id664878.android.network.models.cart

/** The verified cart: its lines at current prices, the coupon's discount and the totals. */
data class VerifyCartItemsResponse(
    val line_items: List<Line>?,
    val coupon_code: String?,
    val discount: String?,
    val subtotal: String?,
    val total: String?
) {
    data class Line(val product_id: Int, val name: String?, val quantity: Int, val price: String?, val in_stock: Boolean)
}
