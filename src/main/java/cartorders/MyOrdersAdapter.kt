package cartorders

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.id664878.android.network.models.order.CreateOrderResponse
import com.android.billingclient.api.BillingClient
import com.appmysite.baselibrary.button.AMSButtonComposeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The user's orders: each row's number, status and total, and a button for the order's action.
 * An order's first product is looked up in the store's billing client; once the store has
 * answered with it, [inAppProductLoaded] is set and the action carries it.
 */
class MyOrdersAdapter(
    private val orders: List<CreateOrderResponse>,
    private val billingClient: BillingClient,
    val coroutineScope: CoroutineScope,
    private val onAction: (order: CreateOrderResponse, cancel: Boolean, inAppProduct: Boolean) -> Unit
) : RecyclerView.Adapter<MyOrdersAdapter.OrderViewHolder>() {
    var inAppProductLoaded = false

    fun onOrderAction(order: CreateOrderResponse, cancel: Boolean, inAppProduct: Boolean) = onAction(order, cancel, inAppProduct)

    override fun getItemCount() = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(parent.context))
        addView(AMSButtonComposeView(parent.context))
    })

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.text.text = "Order #${order.id}  ${order.status}  ${order.total}"
        ButtonTextBinder(holder.button)(if (inAppProductLoaded) "Buy again in the app" else "Order again")
        holder.button.setOnClickListener { OrderResponseHandler(this, order)(order.id.toString()) }
        val lineItems = ArrayList(order.line_items.orEmpty())
        if (lineItems.isNotEmpty()) coroutineScope.launch { orderLoadCoroutine(this@MyOrdersAdapter, lineItems, billingClient) }
    }

    class OrderViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val text = view.getChildAt(0) as TextView
        val button = view.getChildAt(1) as AMSButtonComposeView
    }
}
