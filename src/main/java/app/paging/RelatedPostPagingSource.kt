/*
 * Builds PostComposeState rows for a related-posts list, leaving out the post the list is shown
 * for. load sets 20 items per page and the page number on the shared queryMap, reads comment
 * status from the ApiData singleton, and executes a RelatedPostsRequest. It then maps every
 * returned item except the one whose id equals excludePostId. Page keys are 1-based integers and
 * refresh always returns to page 1. Any API error, offline or not, becomes the same generic error.
 */
package app.paging

import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.id664878.android.network.ApiData
import app.custompost.PostComposeState
import repositories.RelatedPostRepository
import repositories.RelatedPostsRequest
import app.repository.RequestExecutor
import app.result.ApiResult
import app.formatting.ProductFormatter

class RelatedPostPagingSource(
    private val repository: RelatedPostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val excludePostId:Int,
    private val showExcerpt: Boolean,
    private val useCache: Boolean
) : PagingSource<Int, PostComposeState>() {
    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> {
        return try {
            // A null key marks the initial load, which starts at page 1.
            val page = params.key ?: 1

            queryMap["per_page"] = 20
            queryMap["page"] = page

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // commentsStatus must be exactly 1 to enable comments. This value and likesEnabled
            // from useCache apply to every row of the page.
            val commentsEnabled = ApiData.instance!!.commentsStatus == 1
            val likesEnabled = useCache

            when (val result = RequestExecutor.execute(RelatedPostsRequest(repository, apiUrl, queryMap))) {

                is ApiResult.ApiSuccess -> {

                    val posts = result.data
                    val appState: MutableList<PostComposeState> = ArrayList()

                    for (postsDataItem in posts) {

                        // An item is kept when its id is null or differs from excludePostId, so
                        // only a match on a known id is dropped.
                        if (postsDataItem.id==null || excludePostId != postsDataItem.id) {
                            val state = PostComposeState()
                            // Only featuredImageSource is used here, with no fallback to
                            // source_url or an empty string as in the compose source.
                            state.slug = postsDataItem.featuredImageSource
                            state.postId = Html.fromHtml(
                                postsDataItem.title?.rendered ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString()
                            state.thumbnail = postsDataItem.date
                            state.title = postsDataItem.id.toString()
                            // Dates use the site's date_format, or "F j, Y" when ApiData has none.
                            state.content = ProductFormatter.formatDate(
                                postsDataItem.date,
                                ProductFormatter.convertDateFormat(ApiData.instance?.defaultData?.date_format ?: "F j, Y")
                            )
                            state.commentsEnabled = commentsEnabled
                            state.likesEnabled = likesEnabled
                            state.sharesEnabled = false

                            // The first embedded author's name is taken only when the author list
                            // is non-empty.
                            if (!postsDataItem._embedded?.author.isNullOrEmpty())
                                state.excerpt = postsDataItem._embedded?.author!![0].name

                            // With showExcerpt on, a null excerpt leaves author untouched, an
                            // empty one sets it to "", and a non-empty one sets the plain text.
                            // With showExcerpt off, author is always "".
                            if (showExcerpt) {
                                if (postsDataItem.excerpt != null) {
                                    state.author =
                                        if (postsDataItem.excerpt!!.rendered.isNullOrEmpty()) ""
                                        else Html.fromHtml(
                                            postsDataItem.excerpt!!.rendered ?: "",
                                            Html.FROM_HTML_MODE_COMPACT
                                        ).toString()
                                }
                            } else {
                                state.author = ""
                            }

                            appState.add(state)
                        }
                    }

                    // nextKey is based on the item count before exclusion, so 20 returned posts
                    // with one excluded give 19 rows and still request page + 1.
                    LoadResult.Page(
                        data = appState,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (posts.isNotEmpty() && posts.size >= 20) page + 1 else null
                    )
                }
                is ApiResult.ApiError -> {

                    LoadResult.Error(Exception("Please try again later"))

                }
            }

        } catch (e: Exception) {
            // Exceptions from the request or the mapping come back as LoadResult.Error, and
            // nothing is printed.
            LoadResult.Error(e)
        }

    }
}
