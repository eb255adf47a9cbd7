/*
 * Checks a coupon code through api, with headers built without a user id.
 */
package app.repository.continuations

suspend fun ApplyCouponRepository.checkCouponCoroutine(couponCode:String) = api.checkCoupon(couponCode,headers())
