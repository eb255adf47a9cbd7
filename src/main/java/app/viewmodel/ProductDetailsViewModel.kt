/*
 * Backs the product page with five LiveData fields of ApiResult: details, points and rewards,
 * reviews as raw JSON, the purchase check's raw body, and the wish list. Each public method only
 * launches its work in viewModelScope, so all of it stops when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.asyncDashboard.Value
import app.id664878.android.network.models.iap.IAPModel
import app.id664878.android.network.models.rewards.RewardsData
import app.id664878.android.network.models.wishlist.AddWishList
import app.repository.continuations.ProductDetailsRepository
import app.result.ApiResult
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    val productDetails = MutableLiveData<ApiResult<Value>>()
    val pointsAndRewards = MutableLiveData<ApiResult<RewardsData>>()
    val reviews = MutableLiveData<ApiResult<JsonArray>>()
    val verifyIapResult = MutableLiveData<ApiResult<ResponseBody>>()
    val wishListResult = MutableLiveData<ApiResult<ArrayList<String>>>()

    /** The product page's requests: details, reviews and points. */
    fun loadProduct(productId: String, reviewParams: HashMap<String, Any>) {
        // These are three independent coroutines, so details, reviews and points can come back in
        // any order.
        viewModelScope.launch { productDetailsContinuation(productId) }
        viewModelScope.launch { productReviewsContinuation(productId, reviewParams) }
        viewModelScope.launch { productPointsContinuation(productId) }
    }

    /**
     * The callback is handed on with the product, its sku and the wish list rather than being
     * called here.
     */
    fun addToWishList(productId: String, wishList: AddWishList, sku: String, callBack: (Boolean) -> Unit) {
        viewModelScope.launch { wishListContinuation(productId, wishList, sku, callBack) }
    }

    fun verifyPurchase(packageName: String, purchase: IAPModel) {
        viewModelScope.launch { iapVerifyContinuation(packageName, purchase) }
    }
}
