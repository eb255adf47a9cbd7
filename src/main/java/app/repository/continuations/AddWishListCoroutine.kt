/*
 * Suspending HomeRepository extension that posts an AddWishList body, passing the token as
 * consumerSecret.
 */
package app.repository.continuations

import app.id664878.android.network.models.wishlist.AddWishList

suspend fun HomeRepository.addWishListCoroutine(token:String,userId:String,body:AddWishList) = api.addWishList(consumerSecret = token, headers = headers(userId),body = body)
