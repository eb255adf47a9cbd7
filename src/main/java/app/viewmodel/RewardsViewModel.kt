/*
 * Holds rewards screen state: reward points and effective discounts, each as LiveData of
 * ApiResult. loadRewards starts both requests for the same user in viewModelScope, and they are
 * cancelled when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import app.id664878.android.network.models.rewards.EffectiveRewardsDiscountModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.rewards.RewardDiscountModel
import app.id664878.android.network.models.rewards.RewardsData
import app.repository.continuations.RewardsRepository
import app.result.ApiResult

class RewardsViewModel(
    val repository: RewardsRepository,
): ViewModel() {
    val rewards = MutableLiveData<ApiResult<RewardsData>>()
    val discounts = MutableLiveData<ApiResult<List<RewardDiscountModel>>>()

    fun loadRewards(userId: String, discountRequest: EffectiveRewardsDiscountModel) {
        // The two separate launches let both requests run without waiting on each other. As a
        // result, rewards and discounts may update in either order.
        viewModelScope.launch { rewardsPointsContinuation(userId) }
        viewModelScope.launch { rewardsEffectiveDiscountContinuation(userId, discountRequest) }
    }
}
