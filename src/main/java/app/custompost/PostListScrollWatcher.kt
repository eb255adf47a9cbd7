/*
 * Enables the parent swipe refresh only while the list sits at its top, and rechecks this after
 * every scroll event.
 */
package app.custompost

import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Scroll-based logic to manage parent swipe refresh enablement.
 */
class PostListScrollWatcher(private val view: AMSPostListComposeView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Direction -1 asks whether the list can still scroll up.
        val canScrollUp = recyclerView.canScrollVertically(-1)
        view.swipeRefreshLayout?.isEnabled = !canScrollUp
    }
}
