/*
 * Creates an order from the token, headers built from userId, and the body map.
 */
package app.repository.continuations

suspend fun HomeRepository.createOrderCoroutine(token:String,userId:String,body:HashMap<String,Any>) = api.createOrder(token,headers(userId),body)
