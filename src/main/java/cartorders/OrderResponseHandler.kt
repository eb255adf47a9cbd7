package cartorders

import app.id664878.android.network.models.order.CreateOrderResponse

/** Passes the order response to the adapter's order callback together with the in-app product flag. */
class OrderResponseHandler(val adapter: MyOrdersAdapter, val order: CreateOrderResponse) : (String) -> Unit {
    override fun invoke(orderKey: String) {
        // inAppProductLoaded stays false until the product query has answered.
        adapter.onOrderAction(order, false, adapter.inAppProductLoaded)
    }
}
