package app.id664878.android.network.models.rewards

/** The cart total that the points discount is worked out for. */
data class EffectiveRewardsDiscountModel(val cart_total: String)
