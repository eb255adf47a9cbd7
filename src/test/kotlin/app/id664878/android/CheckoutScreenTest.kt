/*
 * Drives the checkout fragment of MainActivity for a logged-in user with one cart line of 2 ×
 * 25.00. Tests set field values straight into the fragment's fields map and press "Place order"
 * through Compose semantics. They then read the fragment's message and placedOrder. This checks
 * the order of validation messages, the text colour of dropdown rows, and that a complete form
 * places an order that carries country and state codes.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.checkout.CheckoutFragment
import app.checkout.DropdownItemsContent
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.cart.CartProductItem
import app.idleFrames
import app.semanticNodes
import app.textColour
import app.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()

    /**
     * The cart line and the login preferences are saved before any test opens the screen, so
     * checkout starts with both.
     */
    init {
        System.setProperty("api.base.url", stub.start())
        ApiData.saveCartItems(app, listOf(CartProductItem(2, "Bright Bag 2", null, "", "2", "25.00", "")))
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("isLoggedIn", true).putString("token", "tok-ann").putString("user_id", "1").commit()
    }

    @After
    fun stop() = stub.stop()

    /**
     * Waits until the fragment tagged "checkout" has a view, then runs a few frames so its Compose
     * content is composed before tests read its semantics.
     */
    private fun open(): CheckoutFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("screen", "checkout")).setup().get()
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("checkout")?.view != null }
        idleFrames()
        return activity.supportFragmentManager.findFragmentByTag("checkout") as CheckoutFragment
    }

    /**
     * getValue throws for a field name the fragment does not have, so names must match its keys
     * exactly.
     */
    private fun CheckoutFragment.fill(vararg values: Pair<String, String>) = values.forEach { (field, value) -> fields.getValue(field).value = value }

    /**
     * Frames run before the click so filled values have recomposed, and again after it so
     * validation, the toast and any request have run.
     */
    private fun CheckoutFragment.submit() {
        idleFrames()
        semanticNodes(((view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
            .withText("Place order")
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleFrames()
    }

    @Test
    fun formShowsItsMessagesInOrderAndPlacesNothingUntilValid() {
        // Validation stops at the first bad field, so messages arrive in field order: first name,
        // then email, then phone, and no order is placed while any field fails.
        val checkout = open()
        checkout.submit()
        assertEquals("Please enter your first name", checkout.message.value)
        assertEquals("Please enter your first name", ShadowToast.getTextOfLatestToast())
        checkout.fill("First name" to "Ann", "Last name" to "Lee", "Email" to "ann@")
        checkout.submit()
        assertEquals("Please enter a valid email address", checkout.message.value)
        checkout.fill("Email" to "ann@example.com", "Phone" to "12345")
        checkout.submit()
        assertEquals("Please enter a valid phone number", checkout.message.value)
        assertNull(checkout.placedOrder)
    }

    @Test
    fun dropdownRowsShowTheirNamesInTheFormsTextColour() {
        val checkout = open()
        // The dropdown rows are composed on their own in a Column, with one country, "France".
        val menu = ComposeView(app).apply {
            setContent {
                Column {
                    DropdownItemsContent(mutableStateOf(arrayListOf("France")), mutableStateOf(""), mutableStateOf(true), checkout).invoke(this)
                }
            }
        }
        val size = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        // The view is added to the activity's content so it is attached and laid out before its
        // text colour is read.
        checkout.requireActivity().addContentView(menu, size)
        idleFrames()
        assertEquals(checkout.textColor, textColour(menu.getChildAt(0) as ViewRootForTest, "France"))
    }

    @Test
    fun aCompleteFormPlacesTheOrderWithTheCountryAndStateCodes() {
        val checkout = open()
        // Country and state are given in lower case as names, not codes.
        checkout.fill("First name" to "Ann", "Last name" to "Lee", "Email" to "ann@example.com", "Phone" to "0612345678",
            "Country" to "france", "Address" to "1 Rue de Rivoli", "City" to "Paris", "State" to "paris", "Postcode" to "75001")
        checkout.submit()
        awaitUntil { checkout.placedOrder != null }
        val order = checkout.placedOrder!!
        // "france" and "paris" are sent as the codes "FR" and "75".
        assertEquals("FR" to "75", order.billing!!.country to order.billing!!.state)
        // The total is 2 × 25.00 = 50.00, and the single line carries product id 2.
        assertEquals("50.00" to "2", order.total to order.line_items!!.single().product_id)
        assertEquals("Order #${order.id} placed", checkout.message.value)
        // Placing the order leaves shipToShippingAddress set on the shared ApiData instance.
        assertTrue(ApiData.instance!!.shipToShippingAddress)
    }
}
