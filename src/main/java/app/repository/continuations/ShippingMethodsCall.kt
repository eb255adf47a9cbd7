/*
 * A suspending function object that requests the shipping methods for a ShippingMethodModel under
 * the given key, through ShippingRepository's apiInterface, and returns the unparsed JsonArray.
 */
package app.repository.continuations

import com.google.gson.JsonArray
import app.id664878.android.network.models.shipping.ShippingMethodModel

class ShippingMethodsCall(
    private val repository: ShippingRepository,
    private val key: String,
    private val shippingModel: ShippingMethodModel
) : suspend () -> JsonArray {
    override suspend fun invoke(): JsonArray {
        return repository.apiInterface.getShippingMethods(key, repository.headers(), shippingModel)
    }
}
