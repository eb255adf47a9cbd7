package app.id664878.android.network.models.shipping

/** Where the order ships: the shipping methods are looked up for this country and postcode. */
data class ShippingMethodModel(val country: String, val state: String?, val postcode: String?)
