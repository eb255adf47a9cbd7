/*
 * Drives the product page of MainActivity for a logged-in user against a StubServer. The open
 * helper waits until the page's Compose content shows its texts, and productNodes rebuilds the
 * semantics list on each call because recomposition replaces the nodes. Tests check the stepper
 * limits and the cart rows they save, image loading after a pager swipe, the wish-list heart's
 * server updates, and related product cards in content and dark-mode colour.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.idleFrames
import app.id664878.android.network.ApiData
import app.id664878.android.network.ApiInterface
import app.screenText
import app.semanticNodes
import app.textColour
import app.withText
import kotlinx.coroutines.runBlocking
import theme.ThemeColors
import theme.ThemeModes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()

    init {
        System.setProperty("api.base.url", stub.start())
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("isLoggedIn", true).putString("token", "tok-ann").putString("user_id", "1").commit()
    }

    @After
    fun stop() = stub.stop()

    /**
     * Waits until the Compose content in the page's first child shows more than three texts, since
     * the screen is set before the product has loaded.
     */
    private fun open(productId: Int): ViewGroup {
        val intent = Intent(app, MainActivity::class.java).putExtra("screen", "product").putExtra("product_id", productId)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitUntil { activity.screen != null && screenText((activity.screen as ViewGroup).getChildAt(0)).size > 3 }
        return activity.screen as ViewGroup
    }

    /**
     * The product's Compose root sits two levels down in the page, and its tree is read afresh on
     * every call.
     */
    private fun ViewGroup.productNodes(): List<SemanticsNode> =
        semanticNodes(((getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)

    /**
     * Frames run after each click so the count and the cart reflect it before the next step.
     */
    private fun List<SemanticsNode>.click(text: String) =
        withText(text)
            .config[SemanticsActions.OnClick].action!!.invoke().also { idleFrames() }

    /**
     * Reads the user's wish list from the server's profile answer, so the checks see the server's
     * state and not the screen's.
     */
    private fun wishList() = runBlocking { ApiInterface.create().getUserProfile("tok-ann", emptyMap()).ams_wishlist }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun pageShowsTheProductAndItsStepperStopsAtTheStockCapAndZero() {
        val page = open(4)
        assertEquals(listOf("Back", "Linen Jacket 4", "32,00 €  40,00 €", "−", "0", "+"), screenText(page).take(6))
        val nodes = page.productNodes()
        val density = app.resources.displayMetrics.density
        // The dot row is the narrowest node with a one-row collection; for example, a 14 dp row
        // gives (14 + 4) / 9 = 2 dots.
        val dots = nodes.filter { it.config.getOrElseNullable(SemanticsProperties.CollectionInfo) { null }?.rowCount == 1 }
            .minBy { it.size.width }
        assertEquals(2, Math.round((dots.size.width / density + 4) / 9))

        val root = nodes.first()
        val plus = { page.productNodes().withText("+") }
        // Plus starts below the root's bottom edge, and the large scroll brings it into view;
        // layout is forced before each check so positions are current.
        assertTrue(plus().positionInRoot.y + plus().size.height > root.size.height)
        nodes.first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        awaitUntil {
            ((page.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
            plus().positionInRoot.y + plus().size.height <= root.size.height
        }

        // Nine taps stop at 7, the stock cap, and the saved cart row keeps both the current and
        // the old price.
        repeat(9) { nodes.click("+") }
        assertEquals("7", screenText(page)[4])
        val row = ApiData.getCartItems(app).single { it.id == 4 }
        assertEquals(Triple("7", "32.00", "40.00"), Triple(row.quantity, row.price, row.oldPrice))
        // Nine taps of minus stop at 0, and at 0 the product leaves the cart entirely.
        repeat(9) { page.productNodes().click("−") }
        assertEquals("0", screenText(page)[4])
        assertTrue(ApiData.getCartItems(app).none { it.id == 4 })
    }

    @Test
    fun aSlideSwipedIntoViewLoadsItsOwnImage() {
        val page = open(4)
        // The pager is the widest horizontally scrollable node, and it is scrolled by 30% of its
        // width.
        val pager = page.productNodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config }.maxBy { it.size.width }
        pager.config[SemanticsActions.ScrollBy].action!!.invoke(pager.size.width * 0.3f, 0f)
        idleFrames()
        // Coil asks for an image once the painter knows its drawn size.
        page.draw(Canvas(Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)))
        val requested = mutableListOf<String>()
        // Drains every request received so far without waiting and keeps their paths until the
        // second slide's image is among them.
        awaitUntil {
            generateSequence { stub.server.takeRequest(0, TimeUnit.MILLISECONDS) }.forEach { requested += it.path!! }
            "/img/p4-1.png" in requested
        }
    }

    @Test
    fun heartAddsAndRemovesTheWishListItemOnTheServer() {
        val page = open(6)
        // The heart is found by its content description, and the node is looked up again after
        // each click.
        val heart = { page.productNodes().first { node -> node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null } == listOf("Wish list") } }
        heart().config[SemanticsActions.OnClick].action!!.invoke()
        awaitUntil { wishList()!!.contains("6") }
        heart().config[SemanticsActions.OnClick].action!!.invoke()
        awaitUntil { !wishList()!!.contains("6") }
        // Adding and then removing product 6 leaves only "3" in the list.
        assertEquals(listOf("3"), wishList())
    }

    @Test
    fun relatedProductsShowTheirCardsWithoutTheProduct() {
        val page = open(3)
        // Related products are the page's second child, a RecyclerView of Compose cards.
        val related = page.getChildAt(1) as RecyclerView
        awaitUntil { related.childCount > 0 && screenText(related).isNotEmpty() }
        val texts = screenText(related).toMutableList()
        assertEquals(listOf("Linen Jacket 4", "4.5", "32,00 €", "40,00 €"), texts.take(4))
        // Three related cards are shown, and none of them, even after scrolling to the last, is
        // product 3 itself.
        assertEquals(3, related.adapter!!.itemCount)
        related.scrollToPosition(2)
        awaitUntil { "Cotton Lamp 6" in screenText(related) }
        texts += screenText(related)
        assertFalse("Urban Hat 3" in texts)
    }

    @Test
    fun relatedCardTitlesTakeTheTitleColourInDarkMode() {
        // themeMode is shared global state, so it is set before the page opens and put back to
        // LIGHT in finally so other tests see the default.
        ThemeColors.themeMode = ThemeModes.ThemeMode.DARK
        try {
            val related = open(3).getChildAt(1) as RecyclerView
            awaitUntil { related.childCount > 0 && screenText(related).isNotEmpty() }
            val card = (related.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
            assertEquals(Color(ThemeColors.darkTitleText), textColour(card, "Linen Jacket 4"))
        } finally {
            ThemeColors.themeMode = ThemeModes.ThemeMode.LIGHT
        }
    }
}
