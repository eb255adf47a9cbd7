package app.id664878.android.network.models.userProfile

/** A billing address; its fields stand in the order that the billing form passes them. */
data class Billing(
    val address_1: String,
    val company: String,
    val city: String,
    val address_2: String,
    val country: String,
    val email: String,
    val first_name: String,
    val last_name: String,
    val phone: String,
    val postcode: String,
    val state: String
)
