package app.repository.continuations

import app.id664878.android.network.models.shipping.ShippingMethodModel

/**
 * Sends the shipping model under the given key; headers carry no locale.
 */
class ShippingMethodsCall(
    private val repository: ShippingRepository,
    private val key: String,
    private val shippingModel: ShippingMethodModel
) {
    suspend operator fun invoke(): Any? {
        return repository.apiInterface.getShippingMethods(key, repository.headers(), shippingModel)
    }
}
