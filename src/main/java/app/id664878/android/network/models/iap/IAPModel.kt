package app.id664878.android.network.models.iap

/** A store purchase to verify: the product, its purchase token and the order it came from. */
data class IAPModel(val product_id: String, val purchase_token: String, val order_id: String?)
