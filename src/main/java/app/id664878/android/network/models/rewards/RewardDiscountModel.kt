package app.id664878.android.network.models.rewards

/** A discount that points give on a cart total. */
data class RewardDiscountModel(val points: Int?, val discount: String?)
