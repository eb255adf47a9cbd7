/*
 * Pages the store's forms for Paging. Each load copies the caller's parameters, adds search,
 * per_page and page, runs the call through RequestExecutor, and maps any ApiError to one generic
 * failure.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.RequestExecutor
import app.repository.continuations.FormRepository
import app.result.ApiResult
import com.google.gson.JsonObject

/** The store's forms, 20 a page, matching the search text. */
class FormDataSource(
    private val repository: FormRepository,
    private val searchText: String,
    private val params: HashMap<String, Any>
) : PagingSource<Int, JsonObject>() {
    /**
     * Refresh always restarts at page 1, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, JsonObject>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JsonObject> {
        val page = params.key ?: 1
        // Copied, so the paging keys never change the caller's map.
        val query = HashMap(this.params).apply {
            put("search", searchText)
            put("per_page", 20)
            put("page", page)
        }
        // Only a full page of 20 yields a next key. When exactly 20 forms remain, one extra fetch
        // returns an empty page.
        return when (val result = RequestExecutor.execute { repository.api.getForms(repository.headers(), query) }) {
            is ApiResult.ApiSuccess -> LoadResult.Page(
                data = result.data,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.data.size >= 20) page + 1 else null
            )
            is ApiResult.ApiError -> LoadResult.Error(Exception("Please try again later"))
        }
    }
}
