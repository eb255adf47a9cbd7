/*
 * Checks the orders screen and the menu screen of MainActivity against a StubServer with a
 * logged-in user. The orders test first creates an order on the server, then opens the list and
 * reads its row. It clicks the row's button before and after an in-app product is loaded through
 * the purchase handler. The menu test clicks the search button, a side menu entry and the settings
 * view, and reads what the activity recorded for each.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.id664878.android.network.ApiInterface
import app.repository.continuations.HomeRepository
import app.repository.continuations.createOrderCoroutine
import cartorders.MyOrdersAdapter
import cartorders.OrderPurchaseCallback
import cartorders.OrderPurchaseHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.appmysite.baselibrary.settings.AMSSettingView
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class OrdersAndMenusTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()

    /**
     * The login preferences are saved before any activity starts, so both screens load as user 1.
     */
    init {
        System.setProperty("api.base.url", stub.start())
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("isLoggedIn", true).putString("token", "tok-ann").putString("user_id", "1").commit()
    }

    @After
    fun stop() = stub.stop()

    private fun open(screen: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("screen", screen)).setup().get()
        awaitUntil { activity.screen != null }
        return activity
    }

    @Test
    fun ordersListTheUsersOrdersAndTheirActionCarriesTheInAppFlag() {
        // One order of 2 × product 1 is created on the server before the screen opens, so the list
        // has a single row, and its total of 35.00 is 2 × 17.50.
        runBlocking { HomeRepository(ApiInterface.create()).createOrderCoroutine("orders", "1", hashMapOf("line_items" to listOf(mapOf("product_id" to 1, "quantity" to 2)))) }
        val activity = open("orders")
        val rows = activity.screen as RecyclerView
        awaitUntil { rows.childCount == 1 }
        val row = rows.findViewHolderForAdapterPosition(0) as MyOrdersAdapter.OrderViewHolder
        assertEquals("Order #1001  processing  35.00", row.text.text.toString())

        row.button.performClick()
        // Before any in-app product is loaded, the click records the order id with false.
        assertEquals(listOf(1001 to false), activity.orderActions)

        val adapter = rows.adapter as MyOrdersAdapter
        val found = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // An OK billing response with a product for id "1" sets inAppProductLoaded on the adapter,
        // so the next click records true.
        OrderPurchaseHandler(adapter, "1", OrderPurchaseCallback(adapter))
            .onSkuDetailsResponse(found, mutableListOf(SkuDetails("""{"productId":"1","type":"inapp","price":"€17.50"}""")))
        awaitUntil { adapter.inAppProductLoaded }
        row.button.performClick()
        assertEquals(1001 to true, activity.orderActions.last())
    }

    @Test
    fun settingsSideMenuAndSearchClicksReachTheListener() {
        val activity = open("menu")
        // The menu page holds the title bar, the side menu and the settings view as its first
        // three children, in that order.
        val page = activity.screen as ViewGroup
        (page.getChildAt(0) as AMSTitleBar).searchButton.performClick()
        assertEquals("search", activity.lastAction)

        val sideMenu = page.getChildAt(1) as AMSSideMenuView
        // The side menu fills its entries later, so the test waits for all three before clicking
        // the first.
        awaitUntil { sideMenu.childCount == 3 }
        sideMenu.getChildAt(0).performClick()
        assertEquals("menu", activity.lastAction)

        (page.getChildAt(2) as AMSSettingView).performClick()
        assertEquals("settings", activity.lastAction)
        // None of these clicks records an order action.
        assertTrue(activity.orderActions.isEmpty())
    }
}
