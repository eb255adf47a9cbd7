/*
 * Loads pages of raw PostsDataItem objects for a Paging 3 list without any mapping. load sets 20
 * items per page and the page number on the shared queryMap, runs a PostsRequest through
 * RequestExecutor, and returns the items as a page keyed by 1-based integers. Refreshes always
 * restart at page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.id664878.android.network.models.postsData.PostsDataItem
import repositories.PostRepository
import repositories.PostsRequest
import app.repository.RequestExecutor
import exceptions.OfflineException
import app.result.ApiResult

class PostPagingSource(
    private val repository: PostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : PagingSource<Int, PostsDataItem>() {
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            val page = params.key ?: 1


            queryMap["per_page"] = 20
            queryMap["page"] = page

            when (val result = RequestExecutor.execute(PostsRequest(repository, apiUrl, queryMap))) {
                is ApiResult.ApiSuccess -> {

                    val posts = result.data

                    val subList: MutableList<PostsDataItem> = ArrayList()

                    // Items pass through unchanged. nextKey is page + 1 only when a full 20-item
                    // page came back, so a short or empty page ends the list.
                    subList.addAll(posts)


                    LoadResult.Page(
                        data = subList,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (posts.isNotEmpty() && posts.size >= 20) page + 1 else null
                    )
                }
                is ApiResult.ApiError -> {

                    // Offline on page 1 yields OfflineException without notifying any callback,
                    // and every other error gets the generic message.
                    if (result.isOffline) {
                        if (page == 1) {
                            LoadResult.Error(OfflineException())
                        } else LoadResult.Error(Exception("Please try again later"))
                    } else LoadResult.Error(Exception("Please try again later"))

                }
            }

        } catch (e: Exception) {
            // Exceptions from the request are returned as LoadResult.Error and are not printed.
            LoadResult.Error(e)
        }

    }
}
