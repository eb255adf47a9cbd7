package cartorders

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Answers the store's product query for an order's product: when the store finds it, [onFound]
 * gets (product id, its details); any other answer (no store, no such product) leaves it alone.
 */
class OrderPurchaseHandler(
    private val adapter: MyOrdersAdapter,
    private val productId: String,
    private val onFound: (Pair<*, *>) -> Unit
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, details: MutableList<SkuDetails>?) {
        val product = details?.firstOrNull { it.sku == productId }
        if (result.responseCode == BillingClient.BillingResponseCode.OK && product != null) onFound(Pair(productId, product))
    }
}
