package cartorders

import app.id664878.android.network.models.order.LineItem
import base.PairValue
import billing.StoreBillingClient
import com.android.billingclient.api.d_2
import com.bumptech.glide.manager.f_2
import kotlinx.coroutines.launch

suspend fun OrderPurchaseCoroutine(
    adapter: MyOrdersAdapter,
    lineItems: ArrayList<LineItem>,
    billingClient: StoreBillingClient
) {
    // Only the first line item is queried; an empty list throws IndexOutOfBoundsException.
    val productId = lineItems[0].product_id

    val onPurchaseSuccess = OrderPurchaseCallback(
        adapter = adapter
    )

    val orderPurchaseHandler = OrderPurchaseHandler(
        adapter,
        productId,
        onPurchaseSuccess
    )

    val productDetailsParams = f_2.z(productId)

    val queryParams = d_2.a_2()
        .apply {
            b(productDetailsParams)
            // The query asks for a product of type "inapp".
            a = "inapp"
        }
        .a()

    // orderPurchaseHandler receives the query result together with the product id and the success
    // callback.
    billingClient.queryProducts(queryParams, orderPurchaseHandler)
}

/** Once the product query answers, marks the in-app product as loaded on the main thread. */
class OrderPurchaseCallback(val adapter: MyOrdersAdapter) : Function1<PairValue<*, *>, Unit> {
    override fun invoke(result: PairValue<*, *>) {
        // Launched in the adapter's scope; OrderBindCoroutine then moves to the main thread.
        adapter.coroutineScope.launch {
            OrderBindCoroutine(adapter)
        }
    }
}
