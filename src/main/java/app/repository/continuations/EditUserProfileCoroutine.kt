/*
 * Forwards the token, headers built from userId, and a free-form body map to editUserProfile.
 */
package app.repository.continuations

suspend fun ProfileRepository.editUserProfileCoroutine(token:String,userId:String,body:HashMap<String,Any>) = api.editUserProfile(token,headers(userId),body = body)
