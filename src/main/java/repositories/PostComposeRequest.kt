package repositories

import app.id664878.android.network.models.postsData.PostsDataItem

/** A page of posts; the offline parameters go with the page's query. */
class PostComposeRequest(
    private val offlineParams: HashMap<String, Any>,
    private val repository: PostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : suspend () -> List<PostsDataItem> {
    override suspend fun invoke(): List<PostsDataItem> =
        repository.api.getPosts(apiUrl, repository.headers(), HashMap(queryMap).apply { putAll(offlineParams) })
}
