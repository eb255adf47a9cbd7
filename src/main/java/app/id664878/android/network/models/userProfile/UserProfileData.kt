package app.id664878.android.network.models.userProfile

/** The signed-in user's profile, with the product ids on their wish list. */
data class UserProfileData(
    val id: Int?,
    val email: String?,
    val first_name: String?,
    val last_name: String?,
    val billing: Billing?,
    val shipping: Map<String, Any?>?,
    val ams_wishlist: List<String>?
)
