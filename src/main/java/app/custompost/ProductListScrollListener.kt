/*
 * After each scroll, enables swipe-to-refresh only when canScrollVertically(-1) is false, that is
 * when the list is at its top. A pull further down the list then scrolls the content instead of
 * refreshing.
 */
package app.custompost

import androidx.recyclerview.widget.RecyclerView

import com.appmysite.baselibrary.custompost.AMSProductListComposeView

internal class ProductListScrollListener(
    private val view: AMSProductListComposeView,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val canScrollUp = recyclerView.canScrollVertically(-1)
        view.swipeRefreshLayout?.isEnabled = !canScrollUp
    }
}
