package cartorders

import app.id664878.android.network.models.order.LineItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.launch

suspend fun orderPurchaseCoroutine(
    adapter: MyOrdersAdapter,
    lineItems: ArrayList<LineItem>,
    billingClient: BillingClient
) {
    // Only the first line item is queried; an empty list throws IndexOutOfBoundsException.
    val productId = lineItems[0].product_id

    val onProductFound = OrderPurchaseCallback(
        adapter = adapter
    )

    val orderPurchaseHandler = OrderPurchaseHandler(
        adapter,
        productId,
        onProductFound
    )

    val skuList = listOf(productId)

    val queryParams = SkuDetailsParams.newBuilder()
        .apply {
            setSkusList(skuList)
            // The query asks for a product of type "inapp".
            setType(BillingClient.SkuType.INAPP)
        }
        .build()

    // orderPurchaseHandler receives the query result together with the product id and the
    // callback for a found product.
    billingClient.querySkuDetailsAsync(queryParams, orderPurchaseHandler)
}

/** Once the product query answers, marks the in-app product as loaded on the main thread. */
class OrderPurchaseCallback(val adapter: MyOrdersAdapter) : Function1<Pair<*, *>, Unit> {
    override fun invoke(result: Pair<*, *>) {
        // Launched in the adapter's scope; orderBindCoroutine then moves to the main thread.
        adapter.coroutineScope.launch {
            orderBindCoroutine(adapter)
        }
    }
}
