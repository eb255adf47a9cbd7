/*
 * Calls repositories through RequestExecutor.execute against a StubServer that each test instance
 * starts, and checks the ApiResult. On success that means its data; on failure, an ApiError's
 * status code, error body code and offline, unauthorized and retryable flags. The server keeps
 * changes while it runs, so several tests write a record and then read it back. The order of calls
 * within a test therefore matters.
 */
package app.repository

import app.data
import app.id664878.android.network.ApiInterface
import app.id664878.android.network.models.order.GetOrderDetails
import app.id664878.android.network.models.shipping.ShippingMethodModel
import app.repository.continuations.*
import app.result.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val stub = StubServer()
    private val api = ApiInterface.create(stub.start())

    @After
    fun stop() = stub.stop()

    /**
     * Runs one suspend call through RequestExecutor.execute, blocking until its ApiResult is
     * ready.
     */
    private fun <T> run(call: suspend () -> T) = runBlocking { RequestExecutor.execute(call) }

    @Test
    fun accountCallsReachTheUsersAccount() {
        val profile = ProfileRepository(api)
        val payments = PaymentsRepository(api)
        assertEquals("Ann", run { payments.userProfileCoroutine("tok-ann", "1") }.data().first_name)

        val forgot = ForgotPasswordRepository(api)
        assertTrue(run { forgot.forgotPasswordCoroutine("cs_store", "ann@example.com") } is ApiResult.ApiSuccess)
        // An address with no account is expected as a 404 error.
        assertEquals(404, (run { forgot.forgotPasswordCoroutine("cs_store", "nobody@example.com") } as ApiResult.ApiError).code)

        // The edit is checked by reading the profile again; first_name stays changed for user 1
        // from here on.
        run { profile.editUserProfileCoroutine("tok-ann", "1", hashMapOf("first_name" to "Anne")) }
        assertEquals("Anne", run { payments.userProfileCoroutine("tok-ann", "1") }.data().first_name)

        val refused = run { profile.changePasswordCoroutine("cs_store", "1", hashMapOf("current_password" to "wrong", "new_password" to "n")) }
        // A wrong current password gives an ApiError whose error body carries the code
        // incorrect_password.
        assertEquals("incorrect_password", (refused as ApiResult.ApiError).errorBody?.code)
        assertTrue(run { profile.changePasswordCoroutine("cs_store", "1", hashMapOf("current_password" to "secret1", "new_password" to "n")) } is ApiResult.ApiSuccess)

        // Deleting user 2 needs the store's consumer key and secret; a wrong secret is expected to
        // count as unauthorized.
        assertTrue((run { profile.deleteUserCoroutine("2", "ck_store", "wrong") } as ApiResult.ApiError).isUnauthorized())
        assertTrue(run { profile.deleteUserCoroutine("2", "ck_store", "cs_store") } is ApiResult.ApiSuccess)
        // After the deletion, user 2's token no longer names a user, so its profile request is
        // expected to be unauthorized.
        assertTrue((run { payments.userProfileCoroutine("tok-bob", "2") } as ApiResult.ApiError).isUnauthorized())
    }

    @Test
    fun myAppsAreTheOwnersApps() {
        // Only the apps owned by the given email are expected, in stored order.
        val apps = run(FetchAppsCall(MyAppsRepository(api), hashMapOf("email" to "ann@example.com"))).data()
        assertEquals(listOf("Ann's Store", "Ann's Blog"), apps.map { it.asJsonObject.get("name").asString })
    }

    @Test
    fun checkoutCallsUpdateAndReadBack() {
        val billing = BillingRepository(api)
        val updated = run { billing.updateBillingDetailsCoroutine("tok-ann", "1", hashMapOf("billing" to mapOf("city" to "York"))) }.data()
        assertEquals("York", updated.billing?.city)

        val shipping = ShippingRepository(api)
        // The answer's shipping is a map keyed by field name, so city is read with get.
        val shipped = run(UpdateShippingDetailsCall(shipping, "tok-ann", "en", hashMapOf("city" to "Hull"))).data()
        assertEquals("Hull", shipped.shipping?.get("city"))
        val methods = run(ShippingMethodsCall(shipping, "cs_store", ShippingMethodModel("GB", null, null))).data()
        assertEquals(listOf("flat_rate", "free_shipping"), methods.map { it.asJsonObject.get("id").asString })
        // A country that no shipping zone covers is expected to come back as a 400 error.
        assertEquals(400, (run(ShippingMethodsCall(shipping, "cs_store", ShippingMethodModel("JP", null, null))) as ApiResult.ApiError).code)

        val payments = PaymentsRepository(api)
        // Only enabled gateways are expected, cod before bacs.
        assertEquals(listOf("cod", "bacs"), run { payments.paymentMethodsCoroutine("cs_store") }.data().map { it.asJsonObject.get("id").asString })

        val home = HomeRepository(api)
        // Two of product 1 at 17.50 each make the expected total of 35.00.
        val order = run { home.createOrderCoroutine("orders", "1", hashMapOf("line_items" to listOf(mapOf("product_id" to 1, "quantity" to 2)))) }.data()
        val details = run { payments.orderDetailsCoroutine(order.id.toString(), GetOrderDetails("1")) }.data()
        assertEquals("35.00", details.total)
        assertEquals("1", details.line_items!!.single().product_id)
        // The same order asked for as user 2 is expected as 404, since orders are matched to their
        // customer.
        assertEquals(404, (run { payments.orderDetailsCoroutine(order.id.toString(), GetOrderDetails("2")) } as ApiResult.ApiError).code)
    }

    @Test
    fun couponCheckKnowsTheStoresCoupons() {
        val coupons = ApplyCouponRepository(api)
        // The lower-case code winter10 is expected to find the same coupon the cart test sends as
        // WINTER10.
        assertEquals("10", run { coupons.checkCouponCoroutine("winter10") }.data().get("amount").asString)
        val unknown = run { coupons.checkCouponCoroutine("NOPE") } as ApiResult.ApiError
        assertEquals(404, unknown.code)
        // A 404 from a server that answered is not treated as offline.
        assertFalse(unknown.isOffline)
    }

    @Test
    fun startUpDataComesThroughDefaultErrorRepository() {
        val repository = DefaultErrorRepository(api)
        val settings = run(DefaultAppSettingsCall(repository, "app-settings")).data()
        assertEquals("shipping", settings.first { it.id == "woocommerce_ship_to_destination" }.value)
        assertEquals("&euro;", run(DefaultDataCall(repository, "default-data")).data().currency_symbol)
        assertEquals("Store", run(AsyncDashboardCall(repository, "dashboard")).data()["app_name"])
    }

    @Test
    fun noServerIsOffline() {
        // With the server stopped, the call cannot connect.
        stub.stop()
        val result = run(DefaultDataCall(DefaultErrorRepository(api), "default-data")) as ApiResult.ApiError
        assertTrue(result.isOffline)
        // Such an offline error is expected to be retryable.
        assertTrue(result.isRetryable())
    }
}
