package cartorders

import app.id664878.android.network.models.order.LineItem
import billing.StoreBillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderLoadCoroutine(
    adapter: MyOrdersAdapter,
    lineItems: ArrayList<LineItem>,
    billingClient: StoreBillingClient
) {
    // Builds and sends the product query on the IO dispatcher.
    withContext(Dispatchers.IO) {
        OrderPurchaseCoroutine(adapter, lineItems, billingClient)
    }
}
