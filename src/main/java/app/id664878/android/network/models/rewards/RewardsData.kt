package app.id664878.android.network.models.rewards

/** A points balance and what it is worth in the store's currency. */
data class RewardsData(val points: Int?, val points_value: String?, val message: String?)
