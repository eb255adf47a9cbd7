package app.id664878.android.network.models.order

/** Asks for an order's details on behalf of a user. */
data class GetOrderDetails(val user_id: String)
