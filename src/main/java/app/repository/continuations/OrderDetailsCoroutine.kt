/*
 * Fetches one order's details by id, sending a GetOrderDetails body with headers built without a
 * user id.
 */
package app.repository.continuations

import app.id664878.android.network.models.order.GetOrderDetails

suspend fun PaymentsRepository.orderDetailsCoroutine(orderId: String,body:GetOrderDetails) = api.getOrderDetails(orderId = orderId,headers(),body)
