/*
 * Drives the cart screen of MainActivity against a StubServer, with two items saved to the cart
 * before each test. The open helper launches the screen with a coupon and waits until every row is
 * bound. The tests then read row texts in the store's price format and the status line under the
 * list. They also click the row buttons and check that both the list and the saved cart change.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.cart.CartProductItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CartScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()

    /**
     * The base URL property must be set before any activity starts so the API client talks to the
     * StubServer, and the cart must be saved before opening so the screen loads these two rows.
     */
    init {
        System.setProperty("api.base.url", stub.start())
        ApiData.saveCartItems(app, listOf(
            CartProductItem(1, "Cosy Scarf 1", null, "", "2", "17.50", ""),
            CartProductItem(4, "Linen Jacket 4", null, "Size: M", "1", "32.00", "40.00")
        ))
    }

    @After
    fun stop() = stub.stop()

    /**
     * The page's first child is the row list and its second is the status TextView, and both are
     * returned once as many rows are laid out as the adapter holds.
     */
    private fun open(coupon: String): Pair<RecyclerView, TextView> {
        val intent = Intent(app, MainActivity::class.java).putExtra("screen", "cart").putExtra("coupon", coupon)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitUntil { activity.screen != null }
        val page = activity.screen as ViewGroup
        val rows = page.getChildAt(0) as RecyclerView
        awaitUntil { rows.childCount == rows.adapter!!.itemCount && rows.childCount > 0 }
        return rows to page.getChildAt(1) as TextView
    }

    /**
     * Returns only the visible texts of a row, in the order name, variations, cost, quantity, so a
     * row without variations yields three entries.
     */
    private fun RecyclerView.row(index: Int) = getChildAt(index).let { row ->
        listOf(R.id.tv_product_name, R.id.tv_product_variations, R.id.tv_product_cost, R.id.tv_product_quantity)
            .map { row.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    @Test
    fun rowsShowTheCartInTheStoresFormatAndTheirButtonsChangeIt() {
        val (rows, status) = open("WINTER10")
        assertEquals(listOf("Cosy Scarf 1", "17,50 €", "2"), rows.row(0))
        assertEquals(listOf("Linen Jacket 4", "Size: M", "40,00 € 32,00 €", "1"), rows.row(1))
        awaitUntil { status.text.contains("Total") }
        // The items come to 2 × 17.50 + 32.00 = 67.00, and the total shown is 60,30 €, which is
        // 90% of that.
        assertEquals(listOf("Total: 60,30 €"), status.text.lines())
        // Opening the cart also leaves three countries stored in ApiData.
        assertEquals(3, ApiData.getCountries(app).size)

        // Plus on the first row raises its quantity from 2 to 3, and the wait also checks that no
        // row was added.
        rows.getChildAt(0).findViewById<View>(R.id.iv_plus).performClick()
        awaitUntil { rows.childCount == 2 && rows.row(0).last() == "3" }
        rows.getChildAt(1).findViewById<View>(R.id.iv_delete).performClick()
        awaitUntil { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf(1 to "3"), ApiData.getCartItems(app).map { it.id to it.quantity })
        // The new total of 3 × 17.50 = 52.50 at 90% is 47,25 €.
        awaitUntil { status.text.contains("Total: 47,25 €") }
    }

    /**
     * Binding one holder first to the item without variations and then to the item with "Size: M"
     * checks that a rebind makes the hidden variations view visible again.
     */
    @Test
    fun aRowBoundAgainShowsTheNextItemsVariations() {
        val (rows, _) = open("")
        val adapter = rows.adapter!!
        val holder = adapter.createViewHolder(rows, 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.tv_product_variations).visibility)
    }

    @Test
    fun anUnknownCouponIsRefused() {
        val (_, status) = open("NOPE")
        awaitUntil { status.text.contains("NOPE") }
        // An unknown coupon produces a refusal line naming it, not a discounted total.
        assertEquals(true, "Coupon \"NOPE\" does not exist" in status.text.lines())
    }
}
