/*
 * Loads a user's profile with the token and headers built from userId.
 */
package app.repository.continuations

suspend fun PaymentsRepository.userProfileCoroutine(token:String,userId:String) = api.getUserProfile(token,headers(userId))
