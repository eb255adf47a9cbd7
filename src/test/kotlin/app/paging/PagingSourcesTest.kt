/*
 * Loads pages from the app's paging sources against a StubServer and checks each page's size, next
 * key and items, along with what each source reports to a recording ProductListener. Every load
 * goes through page, a blocking Refresh of 20 items. A null key asks for the first page, and later
 * keys are page numbers. Before each test, storeData saves the default data, app settings, one
 * cart line, a wish list and the logged-in flag. The catalogue assertions on prices, cart
 * quantities and wish-list marks expect to see these.
 */
package app.paging

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import androidx.test.core.app.ApplicationProvider
import app.custompost.PostComposeState
import app.data
import app.errors.SessionExpiredException
import app.id664878.android.network.ApiData
import app.id664878.android.network.ApiInterface
import app.id664878.android.network.models.asyncDashboard.Value
import app.id664878.android.network.models.cart.CartProductItem
import app.listeners.ProductListener
import app.repository.RequestExecutor
import app.repository.continuations.*
import callbacks.ComposeCallback
import errors.UnauthorizedException
import exceptions.OfflineException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repositories.PostRepository
import repositories.RelatedPostRepository
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class PagingSourcesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer()
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server with
     * fresh data, and stop shuts it down afterwards.
     */
    private val api = ApiInterface.create(stub.start())

    /** The screen's side, as a test sees it. */
    private class Screen(override val contextPair: Pair<String, Context>) : ProductListener {
        // Each callback appends one string, so a test can check both which calls came and their
        // order.
        val events = mutableListOf<String>()
        override fun setEmpty(empty: Boolean) { events += "empty=$empty" }
        override fun logout() { events += "logout" }
        override fun showRetry() { events += "retry" }
        override fun setProducts(products: List<Value>) { events += "products=${products.size}" }
        override fun setStates(states: MutableList<PostComposeState>) { events += "states=${states.size}" }
    }

    private val screen = Screen("tok-ann" to app)

    @Before
    fun storeData() {
        // Both requests run blocking, so both answers are saved before any source is built;
        // ApiData.getDefaultData later hands the saved default data to several sources.
        runBlocking {
            ApiData.saveDefaultData(app, api.getDefaultData("default-data", emptyMap()))
            ApiData.saveSettingsData(app, api.getAppSettings("app-settings", emptyMap()))
        }
        // One cart line for product 1, quantity 2, price 17.50; the catalogue test expects these
        // back as item 1's height and header text.
        ApiData.saveCartItems(app, listOf(CartProductItem(1, "Cosy Scarf 1", null, "", "2", "17.50", "")))
        // Only product 3 is on the saved wish list, so only item 3 is expected to have composing
        // set.
        ApiData.saveWishlist(app, listOf("3"))
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
    }

    @After
    fun stop() = stub.stop()

    private fun <K : Any, V : Any> PagingSource<K, V>.page(key: K?) =
        runBlocking { load(PagingSource.LoadParams.Refresh(key, 20, false)) }

    /**
     * If the load succeeds instead, the test fails here with a ClassCastException.
     */
    private fun <K : Any, V : Any> PagingSource<K, V>.error(key: K?) = (page(key) as LoadResult.Error).throwable

    /**
     * The cast is unchecked because type arguments are erased at run time; an Error result fails
     * here with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <K : Any, V : Any> LoadResult<K, V>.page() = this as LoadResult.Page<K, V>

    @Test
    fun catalogueLoadsPagesWithCartWishlistBadgeAndStorePrices() {
        val pager = ProductListPager(ProductRepository(api), "", hashMapOf(), screen, hashMapOf())
        val first = pager.page(null).page()
        assertEquals(20, first.data.size)
        // Pages 1 and 2 are full and page 3 holds 5, so the test expects 45 products in all and no
        // key after page 3.
        assertEquals(2, first.nextKey)
        assertEquals(20, pager.page(2).page().data.size)
        val last = pager.page(3).page()
        assertEquals(5, last.data.size)
        assertNull(last.nextKey)
        // The last load reports to the screen that the list is not empty, then the 5 products of
        // that page.
        assertEquals(listOf("empty=false", "products=5"), screen.events.takeLast(2))

        val byId = first.data.associateBy { it.title }
        assertEquals(2, byId["1"]!!.height)
        assertEquals(listOf(false, false, true), listOf("1", "2", "3").map { byId[it]!!.composing })
        // The saved settings put the currency on the right with a space, and the default data
        // gives the &euro; symbol, so a price of 17.50 is expected as 17,50 €.
        assertEquals("17,50 €", byId["1"]!!.headerText)
        val onSale = byId["4"]!!
        assertTrue(onSale.submitted)
        // Product 4 sells at 32.00 instead of 40.00: (40 − 32) / 40 = 0.20, hence a discount of
        // 20.
        assertEquals("20" to "#D32F2F", onSale.discountPercent to onSale.colorHex)
        assertEquals("40,00 €" to "32,00 €", onSale.headerText to onSale.footerText)
        assertEquals("Out of stock" to false, byId["11"]!!.imageAlign to byId["11"]!!.loading)
    }

    @Test
    fun catalogueFiltersReachTheRequest() {
        // The search text, on_sale false from the first map and featured true from the second are
        // all expected to reach the query; only one product matches all three.
        val onSale = ProductListPager(ProductRepository(api), "scarf", hashMapOf("on_sale" to false), screen, hashMapOf("featured" to true))
        assertEquals(listOf("Cosy Scarf 1"), onSale.page(null).page().data.map { it.postId })
    }

    @Test
    fun unauthorizedProductsLogOut() {
        val source = ProductPagingSource(ApiHolderRepository(api), "wishlist", hashMapOf(), ApiData.getDefaultData(app), screen, true, false)
        assertTrue(source.error(null) is UnauthorizedException)
        // The screen is expected to hear exactly these two calls, empty first and then logout.
        assertEquals(listOf("empty=true", "logout"), screen.events)
    }

    @Test
    fun postListsPageAndReportOfflineOnTheFirstPage() {
        val plain = PostPagingSource(PostRepository(api), "posts", hashMapOf())
        assertEquals(20, plain.page(null).page().data.size)
        assertEquals(5, plain.page(2).page().data.size)

        var offline = 0
        val callback = object : ComposeCallback { override fun onOffline() { offline++ } }
        // The tags filter 12 leaves 13 of the 25 posts; the callback counts how often the source
        // reports being offline.
        val compose = PostComposePagingSource(PostRepository(api), "posts", hashMapOf(), callback, true, hashMapOf("tags" to "12"), false)
        val posts = compose.page(null).page().data
        assertEquals(13, posts.size)
        val first = posts.first()
        // The expected values show where each field is filled from: postId holds the title, author
        // the excerpt with padding, excerpt the author's name, and content the date in the default
        // data's F j, Y format.
        assertEquals("Post 1 & notes" to "Excerpt 1", first.postId to first.author!!.trim())
        assertEquals("Cleo Park", posts[2].excerpt)
        assertEquals("February 2, 2026", first.content)
        assertEquals(listOf("sale", "style"), first.attachments!!.map { it.name })
        assertEquals(listOf(false, true), posts.take(2).map { it.published })

        // With the server stopped, every later request fails to connect.
        stub.stop()
        assertTrue(compose.error(null) is OfflineException)
        assertTrue(plain.error(null) is OfflineException)
        // Only a first-page failure counts as offline: page 2 of the same source fails with
        // another error. onOffline is therefore expected to fire once, for the compose source's
        // first page.
        assertFalse(compose.error(2) is OfflineException)
        assertEquals(1, offline)
    }

    @Test
    fun relatedPostsLeaveTheCurrentPostOut() {
        val related = RelatedPostPagingSource(RelatedPostRepository(api), "posts", hashMapOf("categories" to "2"), 4, true, false)
        // Category 2 is expected to hold every third post from 1. Post 4, the current one, is left
        // out, so 1 is followed by 7.
        assertEquals(listOf("1", "7", "10", "13", "16", "19", "22", "25"), related.page(null).page().data.map { it.title })
    }

    @Test
    fun relatedProductsArePagedAsCards() {
        // Product 3's related products are expected as 4, 5 and 6. Product 4 shows the same prices
        // as in the catalogue, and the source reports three states to the screen.
        val related = RelatedProductPagingSource(ProductDetailsRepository(api), "products/3/related", hashMapOf(), ApiData.getDefaultData(app), screen)
        val cards = related.page(null).page().data
        assertEquals(listOf("Linen Jacket 4", "Wool Mug 5", "Cotton Lamp 6"), cards.map { it.postId })
        assertEquals("40,00 €" to "32,00 €", cards[0].headerText to cards[0].footerText)
        assertEquals("states=3", screen.events.last())
    }

    @Test
    fun wishListPagesTheUsersProductsAndExpiresBadSessions() {
        val wishList = WishListPagingSource(ApiHolderRepository(api), "wishlist", hashMapOf(), ApiData.getDefaultData(app), screen, "tok-ann")
        // With the token tok-ann, the list holds only product 3, and the empty second page is not
        // reported to the screen as empty.
        assertEquals(listOf("Urban Hat 3"), wishList.page(null).page().data.map { it.postId })
        assertTrue(wishList.page(2).page().data.isEmpty())
        assertFalse("empty=true" in screen.events)
        val expired = WishListPagingSource(ApiHolderRepository(api), "wishlist", hashMapOf(), ApiData.getDefaultData(app), screen, "old-token")
        // An unknown token is expected to fail as SessionExpiredException and to end with a logout
        // call.
        assertTrue(expired.error(null) is SessionExpiredException)
        assertEquals("logout", screen.events.last())
    }

    @Test
    fun formsArePagedAndSearched() {
        val forms = FormDataSource(FormRepository(api), "", hashMapOf())
        // There are 23 forms: 20, then 3. The search text survey matches 6 of them by title.
        assertEquals(20, forms.page(null).page().data.size)
        assertEquals(3, forms.page(2).page().data.size)
        assertEquals(6, FormDataSource(FormRepository(api), "survey", hashMapOf()).page(null).page().data.size)
    }
}
