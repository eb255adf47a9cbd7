/*
 * Builds cart calls as suspend lambdas, which send nothing until they are invoked.
 */
package app.repository.continuations

import app.id664878.android.network.models.cart.VerifyCartItems

/**
 * Country lookups send only the default Accept header.
 */
fun getCountryDataRequest(repository: CartRepository, countryCode: String) =
    suspend { repository.api.getCountryData(countryCode, repository.headers()) }

/**
 * Sends the user id as the bearer credential.
 */
fun getCartPointsRequest(repository: CartRepository, userId: String) =
    suspend { repository.api.getRewardsPoints(repository.headers(userId)) }

/**
 * The coupon code goes as its own argument, and the body carries only the lines.
 */
fun verifyCartItemsRequest(repository: CartRepository, data: VerifyCartItems, couponCode: String) =
    suspend { repository.api.verifyCartItems(couponCode, repository.headers(), data) }
