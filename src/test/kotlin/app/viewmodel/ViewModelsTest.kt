/*
 * Drives the view models against a StubServer started for each test instance and checks each
 * result they publish. A test waits for a result with await, or with awaitUntil for data the view
 * model stores through ApiData. Where one result receives two answers, the test sets its value to
 * null before sending the second request, so the next await does not return the earlier answer.
 * Server state lasts for one test, so calls within a test build on each other, as with the wish
 * list.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.await
import app.awaitUntil
import app.data
import app.id664878.android.base.AppDatabase
import app.id664878.android.network.ApiData
import app.id664878.android.network.ApiInterface
import app.id664878.android.network.models.cart.VerifyCartItems
import app.id664878.android.network.models.iap.IAPModel
import app.id664878.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.id664878.android.network.models.wishlist.AddWishList
import app.id664878.android.network.models.order.GetOrderDetails
import app.repository.RequestExecutor
import app.repository.continuations.*
import app.result.ApiResult
import config.FeatureFlags
import kotlinx.coroutines.runBlocking
import network.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer()
    private val api = ApiInterface.create(stub.start())

    @After
    fun stop() {
        stub.stop()
        // FeatureFlags.cacheEnabled is global and one test turns it off, so each test ends by
        // setting it back.
        FeatureFlags.cacheEnabled = true
    }

    @Test
    fun startUpLoadsEverythingAndKeepsTheDashboard() {
        val splash = SplashViewModel(SplashRepository(api), app)
        // One call starts all four start-up requests, each with its own result.
        splash.start("app-settings", "default-data", "init-data", "dashboard")
        assertEquals("right_space", splash.settingsResult.await().data().first { it.id == "woocommerce_currency_pos" }.value)
        assertEquals("F j, Y", splash.defaultDataResult.await().data().date_format)
        assertEquals("en", splash.initDataResult.await().data().get("default_language").asString)
        // The dashboard is stored through ApiData rather than published, so the test polls until
        // it appears.
        awaitUntil { ApiData.getDashboardData(app) != null }
        assertEquals("Store", ApiData.getDashboardData(app)!!["app_name"])

        // After the app's preferences are cleared, reloadDashboard is expected to store the
        // dashboard again.
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit()
        DefaultErrorViewModel(DefaultErrorRepository(api), app).reloadDashboard("dashboard")
        awaitUntil { ApiData.getDashboardData(app) != null }
    }

    @Test
    fun menusAreCachedAndReadBackOffline() {
        // One in-memory database serves all three loads, so the offline load can read what the
        // online load cached.
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // Each load builds a new view model and Session over the same database and asks for both
        // menus in en.
        fun load() = MenuViewModel(MenuRepository(api, database, Session(app))).apply { loadMenus("menus/primary", "menus/secondary", "en") }

        val online = load()
        assertEquals(listOf("Shop", "Blog", "Orders"), online.primaryMenuResult.await().data().map { it.title })
        assertEquals(listOf("About", "Contact"), online.secondaryMenuResult.await().data().map { it.title })

        // Robolectric now reports no active network, so the next load is expected to answer from
        // the database.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = load()
        val primary = offline.primaryMenuResult.await().data()
        assertEquals(listOf("Shop", "Blog", "Orders"), primary.map { it.title })
        // Cached entries keep their fields, such as the second entry's ID of 12.
        assertEquals(12, primary[1].ID)
        assertEquals(listOf("About", "Contact"), offline.secondaryMenuResult.await().data().map { it.title })

        // With caching off and still no network, the primary menu is expected to come back empty.
        FeatureFlags.cacheEnabled = false
        assertTrue(load().primaryMenuResult.await().data().isEmpty())
    }

    @Test
    fun wishListAddsFromHomeAndProductPage() {
        val home = HomeViewModel(HomeRepository(api))
        val added = mutableListOf<Boolean>()
        // User 1 starts with product 3 on the wish list, so adding 5 gives 3, 5.
        home.addToWishList("5", AddWishList("5"), "1") { added += it }
        assertEquals(listOf("3", "5"), home.wishList.await().data())
        home.wishList.value = null
        // Adding 5 again is refused with status 409 in the error body, yet the callback receives
        // true both times.
        home.addToWishList("5", AddWishList("5"), "1") { added += it }
        assertEquals(409, (home.wishList.await() as ApiResult.ApiError).errorBody?.data?.status)
        assertEquals(listOf(true, true), added)

        val page = ProductDetailsViewModel(ProductDetailsRepository(api))
        page.addToWishList("6", AddWishList("6"), "1") { added += it }
        // The product page adds to the same server-side list, which still holds 5 from the home
        // view model's call.
        assertEquals(listOf("3", "5", "6"), page.wishListResult.await().data())
        assertEquals(true, added.last())
    }

    @Test
    fun productPageLoadsDetailsReviewsAndPoints() {
        val page = ProductDetailsViewModel(ProductDetailsRepository(api))
        // The map is the reviews' paging: page 1, 10 per page.
        page.loadProduct("3", hashMapOf("page" to 1, "per_page" to 10))
        assertEquals("Urban Hat 3", page.productDetails.await().data().name)
        assertEquals("Nice hat.", page.reviews.await().data().single().asJsonObject.get("review").asString)
        assertEquals(32, page.pointsAndRewards.await().data().points)
    }

    @Test
    fun cartLoadsCountriesVerifiesWithACouponAndCountsPoints() {
        val cart = CartViewModel(CartRepository(api))
        cart.loadCountries("FR")
        // The code FR narrows the countries to one, and that country's states are listed.
        assertEquals(listOf("Paris", "Rhone"), cart.countries.await().data().single().states.map { it.name })
        // Two of product 1 at 17.50 make 35.00; a 10 percent coupon takes off 3.50, leaving 31.50.
        cart.verifyItems(VerifyCartItems(listOf(VerifyCartItems.LineItem(1, 2))), "WINTER10")
        val verified = cart.verifyItems.await().data()
        assertEquals("35.00" to "31.50", verified.subtotal to verified.total)
        cart.loadCartPoints("1")
        assertEquals(240, cart.rewards.await().data().points)
    }

    @Test
    fun createOrderStoresTheOrderOnTheServer() {
        val orders = ProductListViewModel(ProductRepository(api))
        orders.createOrder("orders", hashMapOf("customer_id" to 1, "line_items" to listOf(mapOf("product_id" to 2, "quantity" to 1))), "FIVEOFF")
        val order = orders.createOrderResult.await().data()
        // The coupon code is kept on the order, and the total is expected after its discount.
        assertEquals("FIVEOFF", order.coupon_code)
        assertEquals("20.00", order.total)
        // The order is read back as user 1, the customer_id sent with it.
        val stored = runBlocking { RequestExecutor.execute { PaymentsRepository(api).orderDetailsCoroutine(order.id.toString(), GetOrderDetails("1")) } }
        assertEquals("20.00", stored.data().total)
    }

    @Test
    fun rewardsGiveBalanceAndDiscount() {
        val rewards = RewardsViewModel(RewardsRepository(api))
        // 240 points are expected to be worth 2.40, that is 0.01 each. The discount is expected to
        // stay within the 10.00 cart total sent here, so it is also 2.40.
        rewards.loadRewards("1", EffectiveRewardsDiscountModel("10.00"))
        assertEquals("2.40", rewards.rewards.await().data().points_value)
        assertEquals("2.40", rewards.discounts.await().data().single().discount)
    }

    @Test
    fun loginChecksThePassword() {
        val auth = AuthViewModel(AuthRepository(api), app)
        auth.sendRequest(LOGIN_END_POINT, hashMapOf("email" to "ann@example.com", "password" to "secret1"))
        // With the right password, the answer carries the user's token.
        assertEquals("tok-ann", auth.loginResult.await().data().token)
        auth.loginResult.value = null
        auth.sendRequest(LOGIN_END_POINT, hashMapOf("email" to "ann@example.com", "password" to "wrong"))
        // A wrong password is expected to come back as unauthorized.
        assertTrue((auth.loginResult.await() as ApiResult.ApiError).isUnauthorized())
    }

    @Test
    fun purchaseVerificationAnswersUnpaid() {
        val purchase = IAPModel("sku.gold", "purchase-token", null)
        val home = HomeViewModel(HomeRepository(api))
        home.verifyPurchase("txn-1", purchase)
        // The answer is read as raw text, in which the purchase is reported as not paid.
        assertTrue(home.verifyPurchase.await().data().string().contains("\"paid\":false"))
        val page = ProductDetailsViewModel(ProductDetailsRepository(api))
        page.verifyPurchase("app.id664878.android", purchase)
        assertTrue(page.verifyIapResult.await().data().string().contains("\"paid\":false"))
    }
}
