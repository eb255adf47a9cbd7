/*
 * Turns pages of posts from the post API into PostComposeState rows for a Paging 3 list. load
 * fixes the page size at 20, writes the page number into the shared queryMap, and runs a
 * PostComposeRequest through RequestExecutor. On success it maps each item field by field, pulling
 * comment status, date format and listing image settings from the ApiData singleton. Page keys are
 * 1-based integers, and getRefreshKey sends every refresh back to page 1. Failures become
 * LoadResult.Error, and an offline failure on the first page is also reported through the
 * callback.
 */
package app.paging

import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.id664878.android.network.ApiData
import app.custompost.PostComposeState
import repositories.PostComposeRequest
import repositories.PostRepository
import app.repository.RequestExecutor
import app.model.PostContent
import exceptions.OfflineException
import callbacks.ComposeCallback
import app.result.ApiResult
import app.formatting.ProductFormatter

/**
 * queryMap is changed by every load, so the caller's map keeps the per_page and page values of the
 * latest request.
 */
class PostComposePagingSource(
    private val repository: PostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val callback: ComposeCallback?,
    private val showExcerpt: Boolean,
    private val offlineParams: HashMap<String, Any>,
    private val useCache: Boolean
) : PagingSource<Int, PostComposeState>() {
    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> {
        return try {
            // A null key means the initial load, which starts at page 1.
            val page = params.key ?: 1

            // ApiData is created on demand so that the commentsStatus read below has an instance
            // to read from.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Only a commentsStatus of exactly 1 enables comments. This value and likesEnabled,
            // copied from useCache, are read once and applied to every row of this page.
            val commentsEnabled = ApiData.instance!!.commentsStatus == 1
            val likesEnabled = useCache

            queryMap["per_page"] = 20
            queryMap["page"] = page

            when (val result = RequestExecutor.execute(PostComposeRequest(offlineParams, repository, apiUrl, queryMap))) {
                is ApiResult.ApiSuccess -> {

                    val posts = result.data

                    val subList: MutableList<PostComposeState> = ArrayList()
                    val appState: MutableList<PostComposeState> = ArrayList()

                    if (posts.isNotEmpty()) {
                        for (postsDataItem in posts) {

                            val state = PostComposeState()
                            // Html.fromHtml in compact mode parses the rendered HTML, and toString
                            // keeps only the text, so "Tom &amp; Jerry" becomes "Tom & Jerry". A
                            // missing title yields an empty string.
                            state.postId = Html.fromHtml(postsDataItem.title?.rendered ?: "", Html.FROM_HTML_MODE_COMPACT)
                                .toString()
                            // summary is only set here when content exists, and the excerpt block
                            // below may still clear it.
                            if (postsDataItem.content != null) {
                                if (postsDataItem.content!!.rendered.isNotEmpty()) {
                                    state.summary =
                                        Html.fromHtml(postsDataItem.content!!.rendered ?: "", Html.FROM_HTML_MODE_COMPACT)
                                            .toString()
                                } else state.summary = ""
                            }
                            state.title = postsDataItem.id.toString()
                            // With showExcerpt off, author and summary are both cleared. With it
                            // on, an empty excerpt clears both, a non-empty one fills author and
                            // keeps the summary from the content, and a null excerpt leaves both
                            // as they were.
                            if (showExcerpt) {
                                if (postsDataItem.excerpt != null) {
                                    if (postsDataItem.excerpt!!.rendered.isNullOrEmpty()) {
                                        state.author = ""
                                        state.summary = ""
                                    } else
                                        state.author =
                                            Html.fromHtml(postsDataItem.excerpt!!.rendered ?: "", Html.FROM_HTML_MODE_COMPACT)
                                                .toString()
                                }
                            } else {
                                state.author = ""
                                state.summary = ""
                            }
                            state.thumbnail = postsDataItem.date
                            // The date is formatted with the site's date_format, falling back to
                            // "F j, Y" when ApiData has none.
                            state.content =
                                ProductFormatter.formatDate(
                                    postsDataItem.date,
                                    ProductFormatter.convertDateFormat(ApiData.instance?.defaultData?.date_format ?: "F j, Y")
                                )
                            // The image source is picked in order: featuredImageSource, then
                            // source_url, then an empty string.
                            if (!postsDataItem.featuredImageSource.isNullOrEmpty()) {
                                state.slug = postsDataItem.featuredImageSource
                            } else if (!postsDataItem.source_url.isNullOrEmpty()) {
                                state.slug = postsDataItem.source_url
                            } else {
                                state.slug = ""
                            }
                            state.published = postsDataItem.sticky ?: false
                            state.commentsEnabled = commentsEnabled
                            state.likesEnabled = likesEnabled
                            state.sharesEnabled = false
                            state.footer = postsDataItem.link
                            // Only the first embedded author's name is used, and only when the
                            // author list is non-empty.
                            if (!postsDataItem._embedded?.author.isNullOrEmpty())
                                state.excerpt = postsDataItem._embedded?.author!![0].name
                            // tags
                            postsDataItem._embedded?.wp_term?.let {
                                // isTaxonomy records whether any post_tag term was found, so
                                // attachments is assigned only when there is at least one tag and
                                // otherwise keeps its value.
                                var isTaxonomy = false
                                val arrayList = ArrayList<PostContent>()
                                // Every inner term list is scanned, not just the first, so tags
                                // are found whichever list they arrive in.
                                for (wpTerms in it) {
                                    for (wpTerm in wpTerms) {
                                        if (wpTerm.taxonomy == "post_tag") {
                                            isTaxonomy = true
                                            arrayList.add(
                                                PostContent().apply {
                                                    id = wpTerm.id.toString(); name = wpTerm.name
                                                }
                                            )
                                        }
                                    }
                                }
                                if (isTaxonomy) state.attachments = arrayList
                            }

                            // terms of the first taxonomy list
                            postsDataItem._embedded?.wp_term?.let {

                                // Only the first inner list is used here, and every term in it is
                                // copied whatever its taxonomy.
                                val mediaItemsList = it[0]
                                if (mediaItemsList != null) {
                                    val arrayList = ArrayList<PostContent>()

                                    for (wpTerm in mediaItemsList) {
                                        arrayList.add(
                                            PostContent().apply { name = wpTerm.name; id = wpTerm.id.toString() }
                                        )
                                    }

                                    state.mediaItems = arrayList
                                }
                            }

                            // listing image settings
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            // When any link of the post_settings chain is missing, these three
                            // fields keep their PostComposeState defaults.
                            ApiData.instance!!.defaultData?.theme?.app_settings?.post_settings?.let {
                                // A stored 1 turns bookmarkEnabled on, while null or any other
                                // number turns it off.
                                state.bookmarkEnabled = (it.showCenterCropImagesOnPostListingPage?:0) == 1
                                state.cornerStyle = it.imageShapeOnPostListingPage ?: "soft_corner"
                                state.aspectRatio = it.imageRatioOnPostListingPage ?: "1:1"
                            }

                            appState.add(state)
                        }
                    }

                    subList.addAll(appState)


                    // For example, page 3 with 20 posts gives prevKey 2 and nextKey 4, while page
                    // 3 with 12 posts gives nextKey null and ends the list.
                    LoadResult.Page(
                        data = subList,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (posts.isNotEmpty() && posts.size >= 20) page + 1 else null
                    )
                }
                is ApiResult.ApiError -> {

                    // Only an offline failure on page 1 calls onOffline and returns
                    // OfflineException. Offline failures on later pages and all other API errors
                    // give a generic "Please try again later" error.
                    if (result.isOffline) {
                        if (page == 1) {
                            // This path needs a non-null callback, since it is dereferenced with
                            // !!.
                            callback!!.onOffline()
                            LoadResult.Error(OfflineException())
                        } else LoadResult.Error(Exception("Please try again later"))
                    } else LoadResult.Error(Exception("Please try again later"))

                }
            }

        } catch (e: Exception) {
            // Any exception thrown while requesting or mapping is printed and handed back as a
            // LoadResult.Error instead of escaping to the pager.
            e.printStackTrace()
            LoadResult.Error(e)
        }

    }
}
