/*
 * Requests a password reset, wrapping the email in a one-entry map under the key email.
 */
package app.repository.continuations

suspend fun ForgotPasswordRepository.forgotPasswordCoroutine(secretKey:String,email:String) = apiInterface.forgotPassword(secretKey,headers(),
    hashMapOf<String, String>("email" to email))
