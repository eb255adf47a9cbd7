/*
 * A suspending function object that sends the field map as shipping details; the auth token is a
 * request argument, while the locale goes into headers(locale), and the call returns
 * UserProfileData.
 */
package app.repository.continuations

import app.id664878.android.network.models.userProfile.UserProfileData

class UpdateShippingDetailsCall(
    private val repository: ShippingRepository,
    private val authToken: String,
    private val locale: String,
    private val fields: HashMap<String, Any>
) : suspend () -> UserProfileData {
    override suspend fun invoke(): UserProfileData {
        return repository.apiInterface.updateShippingDetails(authToken, repository.headers(locale), fields)
    }
}
