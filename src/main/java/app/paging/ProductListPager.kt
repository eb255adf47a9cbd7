/*
 * Delegates getRefreshKey and load unchanged to a single ProductPagingSource that reads the
 * "products" endpoint with availability shown and expand off.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.custompost.PostComposeState
import app.id664878.android.network.ApiData
import app.listeners.ProductListener
import app.repository.continuations.ApiHolderRepository
import app.repository.continuations.ProductRepository

/**
 * The catalogue's paging source: the store's products matching the keyword ("search"), the
 * filters and the extras, as ProductPagingSource pages them for the listener's screen.
 */
class ProductListPager(
    repository: ProductRepository,
    keyword: String,
    filters: HashMap<String, Any>,
    listener: ProductListener,
    extras: HashMap<String, Any>
) : PagingSource<Int, PostComposeState>() {
    /**
     * Built once per pager, so the query map is fixed at construction.
     */
    private val source = ProductPagingSource(
        ApiHolderRepository(repository.api),
        "products",
        HashMap(filters).apply {
            // Extras go in after the filters, so a key present in both takes the extra's value.
            putAll(extras)
            // An empty keyword adds no search key, so the results are filtered only by the other
            // parameters.
            if (keyword.isNotEmpty()) put("search", keyword)
        },
        ApiData.getDefaultData(listener.contextPair.second),
        listener,
        showAvailability = true,
        expand = false
    )

    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? = source.getRefreshKey(state)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> = source.load(params)
}
