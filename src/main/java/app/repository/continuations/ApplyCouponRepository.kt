/*
 * ApiInterface holder whose api property checkCouponCoroutine calls for coupon checks.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ApplyCouponRepository(val api: ApiInterface) : RequestExecutor()
