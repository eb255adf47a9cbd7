/*
 * Creates an order from the given endpoint, parameters and coupon code in viewModelScope;
 * createOrderResult holds an ApiResult<CreateOrderResponse> for observers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.order.CreateOrderResponse
import app.repository.continuations.ProductRepository
import app.result.ApiResult
import kotlinx.coroutines.launch

class ProductListViewModel(val repository: ProductRepository) : ViewModel() {
    val createOrderResult = MutableLiveData<ApiResult<CreateOrderResponse>>()

    fun createOrder(endPoint: String, params: HashMap<String, Any>, couponCode: String) {
        viewModelScope.launch { createOrderContinuation(endPoint, params, couponCode) }
    }
}
