package app.repository.continuations

import app.id664878.android.network.models.order.CreateOrderResponse

/**
 * Creates the order that params describe, with the coupon code added; a guest order has no
 * customer, a user's order names it in params ("customer_id").
 */
class CreateOrderCall(
    private val repository: ProductRepository,
    private val endPoint: String,
    private val couponCode: String,
    private val params: HashMap<String, Any>
) : suspend () -> CreateOrderResponse {
    override suspend fun invoke(): CreateOrderResponse =
        repository.api.createOrder(endPoint, repository.headers(), HashMap(params).apply { put("coupon_code", couponCode) })
}
