package app.custompost

import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

/**
 * Listener to handle scroll events on the list and sync swipe-to-refresh state.
 */
class PostListScrollListener(private val view: AMSPostListComposeView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is false only at the top, so pull-to-refresh is enabled just
        // there.
        val canScrollUp = recyclerView.canScrollVertically(-1)
        view.swipeRefreshLayout?.isEnabled = !canScrollUp
    }
}
