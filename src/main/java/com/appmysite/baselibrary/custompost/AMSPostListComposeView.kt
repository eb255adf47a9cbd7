/*
 * Stacks a Compose bar over a FrameLayout in which the retry view lies on top of the
 * pull-to-refresh list, with the list area taking all remaining height. Nothing is shown until
 * setItems supplies a lifecycle owner and a page flow; updateLayout then builds a fresh adapter
 * and collects the flow into it. handleLoadState turns the adapter's load states back into
 * isLoading, isRefreshing, the spinner and the retry view.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.custompost.CardItemDecoration
import app.custompost.CustomPostAdapter
import app.custompost.LoadStateHandler
import app.custompost.PostComposeCallbacks
import app.custompost.PostComposeState
import app.custompost.PostGridToggleAction
import app.custompost.PostItemClickHandler
import app.custompost.PostListAdapter
import app.custompost.PostListLoadingAction
import app.custompost.PostListScrollListener
import app.custompost.ViewClickHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The post list: a bar with the grid/list toggle, then the paged posts (PostListAdapter rows in a
 * grid or a list, or the Compose items of CustomPostAdapter) under pull-to-refresh, and a retry
 * view for a failed load. A post's click reaches the listener's onStateSave.
 */
class AMSPostListComposeView(context: Context, private val compose: Boolean = false) : LinearLayout(context) {
    var listener: PostComposeCallbacks? = null
    var isLoading: Boolean = false
        private set
    var isRefreshing: Boolean = false
        private set
    /**
     * Read only when updateLayout runs, so setGrid alone leaves the list as it is.
     */
    private var grid = false
    val isGrid: Boolean get() = grid
    val recyclerView = RecyclerView(context)
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    var retryView: View? = TextView(context).apply { text = "Retry"; gravity = Gravity.CENTER; visibility = View.GONE }
    /**
     * gridState picks the bar's label, "List" in grid mode and "Grid" otherwise; refreshingState
     * goes to the refresh action and is cleared by handleLoadState once loading stops.
     */
    private val gridState = mutableStateOf(false)
    private val refreshingState = mutableStateOf(false)
    /**
     * Replaced on every updateLayout and null before the first one, so refresh and retry do
     * nothing until setItems has run.
     */
    private var adapter: PagingDataAdapter<Any, RecyclerView.ViewHolder>? = null
    private var owner: LifecycleOwner? = null
    private var flow: Flow<PagingData<PostComposeState>>? = null
    /**
     * The running collection of flow into the current adapter; it is cancelled before a new one
     * starts.
     */
    private var collecting: Job? = null

    init {
        orientation = VERTICAL
        addView(ComposeView(context).apply {
            setContent {
                Text(if (gridState.value) "List" else "Grid",
                    Modifier.clickable { PostGridToggleAction(this@AMSPostListComposeView, gridState)() }.padding(16.dp))
            }
        })
        val content = FrameLayout(context)
        swipeRefreshLayout!!.addView(recyclerView)
        content.addView(swipeRefreshLayout)
        content.addView(retryView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        retryView!!.setOnClickListener(ViewClickHandler(this, 0))
        recyclerView.addOnScrollListener(PostListScrollListener(this))
        swipeRefreshLayout!!.setOnRefreshListener {
            PostListLoadingAction(this, refreshingState)()
            // Marks the load as started by a pull, so handleLoadState keeps the spinner up until
            // that refresh ends.
            isRefreshing = true
            adapter?.refresh()
        }
    }

    fun getCallbacks(): PostComposeCallbacks? = listener

    /** Shows [flow]'s posts; their clicks reach [callbacks]. */
    fun setItems(owner: LifecycleOwner, flow: Flow<PagingData<PostComposeState>>, callbacks: PostComposeCallbacks) {
        listener = callbacks
        this.owner = owner
        this.flow = flow
        updateLayout()
    }

    fun setGrid(grid: Boolean) {
        this.grid = grid
    }

    /** Lays the posts out in the current mode, in a new adapter fed from the same pages. */
    fun updateLayout() {
        val click = PostItemClickHandler(this)
        // A new adapter is built each time because PostListAdapter takes the grid mode when it is
        // created; the pages still come from the same flow.
        val pagingAdapter = if (compose) CustomPostAdapter(click) else PostListAdapter(context, grid, click)
        pagingAdapter.addLoadStateListener(LoadStateHandler(this))
        adapter = pagingAdapter
        // Removes every old decoration first, so switching modes leaves exactly one
        // CardItemDecoration.
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(CardItemDecoration(isGrid = grid))
        recyclerView.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        recyclerView.adapter = pagingAdapter
        collecting?.cancel()
        // Without a flow the new adapter stays empty and nothing is collected.
        val pages = flow ?: return
        // Each PagingData is cast to PagingData<Any> to fit the adapter's item type; collectLatest
        // drops a submission that is still running once newer pages arrive.
        @Suppress("UNCHECKED_CAST")
        collecting = owner!!.lifecycleScope.launch { pages.collectLatest { pagingAdapter.submitData(it as PagingData<Any>) } }
    }

    fun retry() {
        adapter?.retry()
    }

    companion object {
        @JvmStatic
        fun handleLoadState(view: AMSPostListComposeView, state: CombinedLoadStates) {
            // Only the refresh state counts, so loading more at the end of the list does not set
            // isLoading.
            view.isLoading = state.refresh is LoadState.Loading
            if (!view.isLoading) {
                view.isRefreshing = false
                view.refreshingState.value = false
            }
            // Example: a pull sets isRefreshing, so the spinner stays while refresh is Loading and
            // goes off at NotLoading or Error; a load not started by a pull never shows it.
            view.swipeRefreshLayout?.isRefreshing = view.isRefreshing
            // Visible only while the refresh has failed, and hidden again as soon as a new load
            // starts.
            view.retryView?.visibility = if (state.refresh is LoadState.Error) View.VISIBLE else View.GONE
        }
    }
}
