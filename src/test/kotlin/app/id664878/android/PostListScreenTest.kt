/*
 * Drives the post list screens of MainActivity against a StubServer whose dispatcher can drop post
 * requests. The launch helper passes extras, keeping Int values as Int and turning the rest into
 * strings, and waits for the list to show posts. Tests read titles and dates, star visibility, the
 * intent a row click starts, pull-to-refresh enabling, the grid switch, a Compose style, retry
 * after an offline first page and related posts.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.screenText
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class PostListScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val stub = StubServer()
    /**
     * While true, every /posts request is dropped at connect, so the first page fails.
     */
    private var offline = false

    init {
        System.setProperty("api.base.url", stub.start())
        stub.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (offline && request.path!!.startsWith("/posts")) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                else stub.dispatch(request)
        }
    }

    @After
    fun stop() = stub.stop()

    private fun launch(vararg extras: Pair<String, Any>): Pair<MainActivity, AMSPostListComposeView> {
        val intent = Intent(app, MainActivity::class.java)
        // post_id is read with getIntExtra, so Int values stay Int while every other value is
        // passed as a string.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitUntil { activity.screen != null }
        return activity to activity.screen as AMSPostListComposeView
    }

    /**
     * Waits for more than one row and more than three texts before the list is read.
     */
    private fun AMSPostListComposeView.showsPosts() = awaitUntil { recyclerView.childCount > 1 && screenText(this).size > 3 }

    @Test
    fun postRowsShowTitlesDatesStarsAndReportClicks() {
        val (activity, view) = launch("screen" to "posts")
        view.showsPosts()
        // The first text is skipped, and each date in this style ends with a space.
        assertEquals(listOf("Post 1 & notes", "2 Feb 2026 ", "Post 2 & notes", "3 Mar 2026 "), screenText(view).drop(1).take(4))
        val stars = (0..1).map { view.recyclerView.getChildAt(it).findViewById<ImageView>(R.id.img_post_star).visibility }
        // The first post has its star hidden and the second shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), stars)

        view.recyclerView.getChildAt(1).findViewById<View>(R.id.grid_view_items).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // Clicking the second row starts a post screen with post_id 2 and category "3".
        assertEquals(Triple("post", 2, "3"), Triple(opened.getStringExtra("screen"), opened.getIntExtra("post_id", 0), opened.getStringExtra("category")))

        // Pull-to-refresh is enabled only at the top: scrolling 600 px down turns it off, and
        // scrolling far back up turns it on again.
        assertTrue(view.swipeRefreshLayout!!.isEnabled)
        view.recyclerView.scrollBy(0, 600)
        assertFalse(view.swipeRefreshLayout!!.isEnabled)
        view.recyclerView.scrollBy(0, -10_000)
        assertTrue(view.swipeRefreshLayout!!.isEnabled)

        // setGrid alone does not swap the layout manager; updateLayout applies it.
        view.setGrid(true)
        view.updateLayout()
        view.showsPosts()
        assertTrue(view.recyclerView.layoutManager is GridLayoutManager)
        assertTrue("Post 2 & notes" in screenText(view))
    }

    @Test
    fun composeListShowsTranslatedTitlesWithTheirDates() {
        val (_, view) = launch("screen" to "posts", "style" to "compose")
        view.showsPosts()
        // The Compose style shows a long date and the author after each title.
        assertEquals(listOf("Post 1 & notes", "February 2, 2026", "Bob Ray"), screenText(view).drop(1).take(3))
    }

    @Test
    fun offlineFirstPageShowsTheRetryView() {
        offline = true
        val (_, view) = launch("screen" to "posts")
        awaitUntil { view.retryView!!.visibility == View.VISIBLE }
        // Posts are served again, so Retry can load the first page and hide itself.
        offline = false
        view.retryView!!.performClick()
        view.showsPosts()
        assertEquals(View.GONE, view.retryView!!.visibility)
    }

    @Test
    fun relatedPostsLeaveThePostOut() {
        // post_id is an Int and category a string, matching how the post screen reads them, and
        // the related list must leave post 4 out.
        val (_, view) = launch("screen" to "post", "post_id" to 4, "category" to "2")
        view.showsPosts()
        val titles = screenText(view).filter { it.startsWith("Post ") }
        assertEquals(listOf("Post 1 & notes", "Post 7 & notes"), titles.take(2))
        assertFalse("Post 4 & notes" in titles)
    }
}
