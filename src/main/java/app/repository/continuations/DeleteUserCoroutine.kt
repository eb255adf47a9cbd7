/*
 * Deletes a user by id, with headers from headersOf pairing consumerKey with consumerSecret rather
 * than from headers.
 */
package app.repository.continuations

import app.repository.RequestExecutor

suspend fun ProfileRepository.deleteUserCoroutine(userId:String,consumerKey:String,consumerSecret:String) = api.deleteUser(userId,RequestExecutor.headersOf(key = consumerKey, value = consumerSecret))
