package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.id664878.android.network.models.asyncDashboard.DashboardData
import app.id664878.android.network.models.order.CreateOrderResponse
import app.id664878.android.network.models.userProfile.UserProfileData
import app.repository.continuations.HomeRepository
import app.result.ApiResult
import java.util.ArrayList

/**
 * Holds one LiveData per Home request, which the Home continuation functions fill through
 * repository.
 */
class HomeViewModel(
    val repository: HomeRepository,
): ViewModel() {
    val dashboard = MutableLiveData<ApiResult<DashboardData>>()
    val userProfile = MutableLiveData<ApiResult<UserProfileData>>()
    val wishList = MutableLiveData<ApiResult<ArrayList<String>>>()
    /**
     * homeWishListContinuation sends to wishList, not here, though both hold the same type.
     */
    val wishListIds = MutableLiveData<ApiResult<ArrayList<String>>>()
    val order = MutableLiveData<ApiResult<CreateOrderResponse>>()
    val verifyPurchase = MutableLiveData<ApiResult<hi.d0_2>>()
}
