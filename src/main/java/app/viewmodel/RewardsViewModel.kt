package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.id664878.android.network.models.rewards.RewardDiscountModel
import app.id664878.android.network.models.rewards.RewardsData
import app.repository.continuations.RewardsRepository
import app.result.ApiResult

/**
 * rewardsPointsContinuation fills rewards, and rewardsEffectiveDiscountContinuation fills
 * discounts.
 */
class RewardsViewModel(
    val repository: RewardsRepository,
): ViewModel() {
    val rewards = MutableLiveData<ApiResult<RewardsData>>()
    val discounts = MutableLiveData<ApiResult<List<RewardDiscountModel>>>()
}
