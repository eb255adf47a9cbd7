/*
 * Forwards the secret key, headers built from userId, and the body map to changePassword.
 */
package app.repository.continuations

suspend fun ProfileRepository.changePasswordCoroutine(secretKey:String,userId:String,body:HashMap<String,String>) = api.changePassword(secretKey,headers(userId),body)
