/*
 * Holds home screen state as LiveData holders of ApiResult, each typed for its payload. Shown here
 * are two entry points: adding a product to a wish list, which posts into wishList and reports
 * through a callback, and verifying an in-app purchase, which posts into verifyPurchase. Both
 * methods launch in viewModelScope, which dispatches on the main thread and cancels the work when
 * the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import app.id664878.android.network.models.wishlist.AddWishList
import app.id664878.android.network.models.iap.IAPModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.asyncDashboard.DashboardData
import app.id664878.android.network.models.order.CreateOrderResponse
import app.id664878.android.network.models.userProfile.UserProfileData
import app.repository.continuations.HomeRepository
import app.result.ApiResult
import java.util.ArrayList
import okhttp3.ResponseBody

class HomeViewModel(
    val repository: HomeRepository,
): ViewModel() {
    val dashboard = MutableLiveData<ApiResult<DashboardData>>()
    val userProfile = MutableLiveData<ApiResult<UserProfileData>>()
    val wishList = MutableLiveData<ApiResult<ArrayList<String>>>()
    val wishListIds = MutableLiveData<ApiResult<ArrayList<String>>>()
    val order = MutableLiveData<ApiResult<CreateOrderResponse>>()
    val verifyPurchase = MutableLiveData<ApiResult<ResponseBody>>()

    /**
     * The callback gets true on success or on an error whose body status is 409, and false on
     * other errors. It runs on the main thread, because the coroutine resumes there after the
     * request.
     */
    fun addToWishList(productId: String, model: AddWishList, wishListId: String, callback: (wishListAdded: Boolean) -> Unit) {
        viewModelScope.launch { homeWishListContinuation(productId, model, wishListId, callback) }
    }

    /**
     * This function shares its name with the verifyPurchase property; each call starts an
     * independent coroutine.
     */
    fun verifyPurchase(transactionId: String, iapModel: IAPModel) {
        viewModelScope.launch { homeVerifyPurchaseContinuation(transactionId, iapModel) }
    }
}
