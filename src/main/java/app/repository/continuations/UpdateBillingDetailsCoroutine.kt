/*
 * Sends billing updates to the editUserProfile endpoint with the token, headers built from userId,
 * and the body map.
 */
package app.repository.continuations

suspend fun BillingRepository.updateBillingDetailsCoroutine(token:String,userId:String,body:HashMap<String,Any>) = apiInterface.editUserProfile(token = token,headers(userId),body)
