package app.id664878.android.network.models.order

/** An order as the server holds it. */
data class CreateOrderResponse(
    val id: Int?,
    val status: String?,
    val total: String?,
    val coupon_code: String?,
    val billing: app.id664878.android.network.models.userProfile.Billing?,
    val line_items: List<LineItem>?
)
