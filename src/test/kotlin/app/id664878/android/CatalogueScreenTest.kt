/*
 * Drives the product list screen of MainActivity against a StubServer. A wrapping dispatcher can
 * fail product requests, drop the start-up requests, or rewrite the image ratio in the default
 * data. Tests launch the activity and wait for the Compose cards inside its RecyclerView to show
 * text. They read that text with screenText and click through Compose semantics actions. They
 * cover add-to-cart, sale prices, paging, the grid toggle, retry after failed loads, an empty
 * search and the wish list.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.id664878.android.network.ApiData
import app.screenText
import app.semanticNodes
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CatalogueScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()
    /**
     * The dispatcher reads these three fields on every request, so a test can change the server's
     * behaviour between steps.
     */
    private var failing = false
    private var startFailing = false
    private var imageRatio = "1:1"

    init {
        System.setProperty("api.base.url", stub.start())
        // The checks run in order: failing product requests, then dropped start-up requests, then
        // the rewritten default data, and otherwise the StubServer's own answer.
        stub.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (failing && request.path!!.startsWith("/products")) MockResponse().setResponseCode(500)
                else if (startFailing && request.path!!.contains(Regex("^/(app-settings|default-data|init-data|dashboard)"))) {
                    // The socket closes before any response, so the client sees a connection
                    // failure rather than an HTTP status.
                    MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                } else if (request.path!!.startsWith("/default-data")) {
                    // The body is read out of the response and set again with the quoted "1:1"
                    // replaced by the chosen ratio.
                    stub.dispatch(request).let { it.setBody(it.getBody()!!.readUtf8().replace("\"1:1\"", "\"$imageRatio\"")) }
                } else stub.dispatch(request)
        }
    }

    @After
    fun stop() = stub.stop()

    /**
     * Extras are only put on the intent when given, so launch() with no arguments opens the
     * default screen.
     */
    private fun launch(screen: String? = null, keyword: String? = null): AMSProductListComposeView {
        val intent = Intent(app, MainActivity::class.java).apply {
            screen?.let { putExtra("screen", it) }
            keyword?.let { putExtra("keyword", it) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitUntil { activity.screen != null }
        return activity.screen as AMSProductListComposeView
    }

    /**
     * Waits for at least one card and more than three texts, because the two header texts show
     * before any card does.
     */
    private fun AMSProductListComposeView.showsCards() = awaitUntil { recyclerView.childCount > 0 && screenText(this).size > 3 }

    /**
     * Each list child wraps a Compose root as its first child.
     */
    private fun RecyclerView.card(index: Int) = ((getChildAt(index) as ViewGroup).getChildAt(0) as ViewRootForTest)

    @Test
    fun cardsShowPagesAndTheirActionsReachTheCart() {
        val view = launch()
        view.showsCards()
        // The first two texts belong to the header, and the rest belong to the first card.
        assertEquals(listOf("Grid", "Cart", "Cosy Scarf 1", "1.5", "(1)", "17,50 €", "4 in stock"), screenText(view).take(7))

        val card = view.recyclerView.card(0)
        val root = card.semanticsOwner.rootSemanticsNode
        // Picks the plus button as the smallest clickable node whose centre lies in the card's
        // bottom-right quarter.
        val plus = semanticNodes(root).filter { SemanticsActions.OnClick in it.config }
            .filter { it.boundsInRoot.center.x > root.size.width / 2 && it.boundsInRoot.center.y > root.size.height / 2 }
            .minBy { it.size.width * it.size.height }
        plus.config[SemanticsActions.OnClick].action!!.invoke()
        val row = ApiData.getCartItems(app).single()
        // One tap saves one cart row for product 1 with quantity "1".
        assertEquals(Triple(1, "Cosy Scarf 1", "1"), Triple(row.id, row.name, row.quantity))

        view.recyclerView.scrollToPosition(3)
        awaitUntil { "32,00 €" in screenText(view) }
        // drop(3) skips the name and the two texts after it, which leaves the current price and
        // then the old price of the item on sale.
        val onSale = screenText(view).dropWhile { it != "Linen Jacket 4" }
        assertEquals(listOf("32,00 €", "40,00 €"), onSale.drop(3).take(2))

        view.recyclerView.scrollToPosition(19)
        // Scrolling to position 19 makes the list load more items, and the count then reaches 40.
        awaitUntil { view.recyclerView.adapter!!.itemCount == 40 }

        // The header is a Compose root nested first inside the view's first child, and its node
        // whose own text holds "Grid" is clicked.
        val header = (view.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        semanticNodes(header.semanticsOwner.rootSemanticsNode).first { "Grid" in screenTextOf(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        awaitUntil { view.recyclerView.layoutManager is GridLayoutManager }
        assertTrue(view.isGrid)
    }

    @Test
    fun cardsTakeAnImageRatioGivenWithoutAColon() {
        // Default data is served with the ratio "2", which has no colon, and the cards must still
        // show.
        imageRatio = "2"
        val view = launch()
        view.showsCards()
        assertEquals("2", ApiData.getDefaultData(app).theme?.app_settings?.product_settings?.image_ratio_on_listing_page)
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryReloads() {
        // Product requests answer 500 until this flag is cleared below.
        failing = true
        val view = launch()
        awaitUntil { view.retryView!!.visibility == View.VISIBLE }
        failing = false
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Retry is clicked while the active network reports a Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        view.retryView!!.performClick()
        view.showsCards()
        assertEquals(View.GONE, view.retryView!!.visibility)
        assertEquals(View.GONE, view.emptyView.visibility)
    }

    @Test
    fun aSearchWithoutResultsSaysSo() {
        val view = launch(keyword = "zzzz")
        awaitUntil { view.emptyView.visibility == View.VISIBLE }
        // A search with no matches shows only the two header texts and the empty message.
        assertEquals(listOf("Grid", "Cart", "No products found"), screenText(view))
    }

    @Test
    fun aFailedStartShowsRetryWhichReloadsTheDashboardAndStartsAgain() {
        // Requests for app settings, default data, init data and the dashboard are dropped, so
        // start-up fails and the content area shows only "Retry".
        startFailing = true
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        awaitUntil { screenText(content) == listOf("Retry") }
        startFailing = false
        // The Retry view is the content's first child, and clicking it runs the start-up again,
        // which now succeeds and stores the dashboard.
        content.getChildAt(0).performClick()
        awaitUntil { activity.screen != null }
        (activity.screen as AMSProductListComposeView).showsCards()
        assertTrue(ApiData.getDashboardData(app) != null)
    }

    @Test
    fun wishListScreenShowsTheUsersProducts() {
        // The token must be saved before launch, since the wish list screen loads the products for
        // that user.
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("token", "tok-ann").commit()
        val view = launch("wishlist")
        view.showsCards()
        assertTrue("Urban Hat 3" in screenText(view))
        assertEquals(1, view.recyclerView.adapter!!.itemCount)
    }

    /**
     * Returns a node's own Text entries, or an empty list when it has none.
     */
    private fun screenTextOf(node: androidx.compose.ui.semantics.SemanticsNode) =
        node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { it.text }
}

