package app.id664878.android.network.models.order

/** One order line; [product_id] is also the in-app product's id in the store. */
data class LineItem(val product_id: String, val name: String?, val quantity: Int?, val total: String?)
