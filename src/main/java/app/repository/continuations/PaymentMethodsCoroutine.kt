/*
 * Lists payment methods, passing the secret key with headers built without a user id.
 */
package app.repository.continuations

suspend fun PaymentsRepository.paymentMethodsCoroutine(secretKey:String) = api.getPaymentMethods(secretKey,headers())
