/*
 * Starts the billing query for the first line item's product on the IO dispatcher.
 */
package cartorders

import app.id664878.android.network.models.order.LineItem
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * lineItems must not be empty.
 */
suspend fun orderLoadCoroutine(
    adapter: MyOrdersAdapter,
    lineItems: ArrayList<LineItem>,
    billingClient: BillingClient
) {
    withContext(Dispatchers.IO) {
        orderPurchaseCoroutine(adapter, lineItems, billingClient)
    }
}
