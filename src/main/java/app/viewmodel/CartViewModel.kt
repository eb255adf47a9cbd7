/*
 * Holds cart screen state as three LiveData holders of ApiResult, for country data, item
 * verification and cart points. Each public method launches a coroutine in viewModelScope that
 * runs the matching continuation, which posts the request's result into its holder. Calls are not
 * ordered, and those coroutines are cancelled when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import app.id664878.android.network.models.cart.VerifyCartItems
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.cart.VerifyCartItemsResponse
import app.id664878.android.network.models.countries.CountryData
import app.id664878.android.network.models.rewards.RewardsData
import app.repository.continuations.CartRepository
import app.result.ApiResult

class CartViewModel(
    val repository: CartRepository,
): ViewModel() {
    val countries = MutableLiveData<ApiResult<CountryData>>()
    val verifyItems = MutableLiveData<ApiResult<VerifyCartItemsResponse>>()
    val rewards = MutableLiveData<ApiResult<RewardsData>>()

    fun loadCountries(countryCode: String) {
        // Repeated calls start separate coroutines, so whichever request finishes last sets the
        // value of countries.
        viewModelScope.launch { cartCountryDataContinuation(countryCode) }
    }

    /**
     * This function shares its name with the verifyItems property; Kotlin allows this, and callers
     * tell them apart by the call syntax.
     */
    fun verifyItems(data: VerifyCartItems, couponCode: String) {
        viewModelScope.launch { cartVerifyItemsContinuation(data, couponCode) }
    }

    fun loadCartPoints(userId: String) {
        viewModelScope.launch { cartPointsContinuation(userId) }
    }
}
