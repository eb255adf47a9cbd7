/*
 * Stacks a Compose bar holding the grid toggle and the cart over a FrameLayout in which the retry
 * view and the empty note lie on top of the pull-to-refresh list. Each setItems call makes one
 * ComposePostListAdapter, and a change of mode only swaps the layout manager. onLoadStateChanged
 * turns load states into isLoading, the spinner and the retry view.
 */
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.custompost.ComposePostListAdapter
import app.custompost.GridToggleAction
import app.custompost.PostComposeState
import app.custompost.ProductActions
import app.custompost.ProductListCartAction
import app.custompost.ProductListRefreshAction
import app.custompost.ProductListScrollListener
import app.custompost.ProductLoadStateHandler
import app.custompost.ViewClickHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The product list: a bar with the grid/list toggle and the cart, then the paged cards in a
 * RecyclerView under pull-to-refresh, a retry view for a failed load, and a note for an empty list.
 */
class AMSProductListComposeView(context: Context) : LinearLayout(context) {
    var listener: ProductActions? = null
    var isLoading: Boolean = false
        private set
    /**
     * Read only by updateLayout; setGrid alone leaves the current layout manager in place.
     */
    private var grid = false
    val isGrid: Boolean get() = grid
    val appContext: Context? = context.applicationContext
    val recyclerView = RecyclerView(context)
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    var retryView: View? = TextView(context).apply { text = "Retry"; gravity = Gravity.CENTER; visibility = View.GONE }
    /**
     * Full width but only as tall as its text, centred across, and shown only through setEmpty.
     */
    val emptyView = TextView(context).apply { text = "No products found"; gravity = Gravity.CENTER_HORIZONTAL; visibility = View.GONE }
    private val gridState = mutableStateOf(false)
    /**
     * Handed to the refresh action; onLoadStateChanged shows the spinner only while this is true
     * and clears it once loading stops.
     */
    private val refreshingState = mutableStateOf(false)
    /**
     * Null until setItems, so before then a pull reaches only the refresh action and retry does
     * nothing.
     */
    private var adapter: ComposePostListAdapter? = null

    init {
        orientation = VERTICAL
        addView(ComposeView(context).apply {
            setContent {
                Row(Modifier.padding(8.dp)) {
                    Text(if (gridState.value) "List" else "Grid", Modifier.clickable { GridToggleAction(this@AMSProductListComposeView, gridState)() }.padding(8.dp))
                    Text("Cart", Modifier.clickable { ProductListCartAction(this@AMSProductListComposeView)() }.padding(8.dp))
                }
            }
        })
        val content = FrameLayout(context)
        swipeRefreshLayout!!.addView(recyclerView)
        content.addView(swipeRefreshLayout)
        content.addView(retryView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        content.addView(emptyView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        retryView!!.setOnClickListener(ViewClickHandler(this, 1))
        recyclerView.addOnScrollListener(ProductListScrollListener(this))
        swipeRefreshLayout!!.setOnRefreshListener {
            ProductListRefreshAction(this, refreshingState)()
            adapter?.refresh()
        }
        // Starts in list mode, since grid begins false.
        updateLayout()
    }

    /** Shows [flow]'s pages as cards whose changes reach [actions]. */
    fun setItems(owner: LifecycleOwner, flow: Flow<PagingData<PostComposeState>>, actions: ProductActions) {
        listener = actions
        // The adapter's three-argument callback gets a lambda that does nothing.
        val pagingAdapter = ComposePostListAdapter(context, actions) { _, _, _ -> }
        adapter = pagingAdapter
        recyclerView.adapter = pagingAdapter
        pagingAdapter.addLoadStateListener(ProductLoadStateHandler(this))
        // Each page generation is cast to PagingData<Any> for the adapter; collectLatest drops a
        // submission in progress once newer pages arrive, and collection ends with the owner's
        // lifecycle scope.
        @Suppress("UNCHECKED_CAST")
        owner.lifecycleScope.launch { flow.collectLatest { pagingAdapter.submitData(it as PagingData<Any>) } }
    }

    fun setGrid(grid: Boolean) {
        this.grid = grid
    }

    fun updateLayout() {
        // Swaps only the layout manager, so the adapter and its loaded pages stay; grid mode means
        // two columns.
        recyclerView.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
    }

    /** Shows the empty-list note in the list's place while [empty] holds. */
    fun setEmpty(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    fun retry() {
        adapter?.retry()
    }

    fun onLoadStateChanged(state: CombinedLoadStates) {
        // Only the refresh state counts, not loading more at the end of the list.
        isLoading = state.refresh is LoadState.Loading
        // Example: after a pull refreshingState is true, so a Loading refresh shows the spinner; a
        // load not started by a pull has it false and shows none.
        swipeRefreshLayout?.isRefreshing = isLoading && refreshingState.value
        // Cleared after the spinner is set, and by then the spinner is already off because loading
        // has stopped.
        if (!isLoading) refreshingState.value = false
        retryView?.visibility = if (state.refresh is LoadState.Error) View.VISIBLE else View.GONE
    }
}
