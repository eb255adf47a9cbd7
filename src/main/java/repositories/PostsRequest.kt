/*
 * One page of posts as a suspend function: each call fetches apiUrl with the repository's headers
 * and the queryMap exactly as given.
 */
package repositories

import app.id664878.android.network.models.postsData.PostsDataItem

class PostsRequest(
    private val repository: PostRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : suspend () -> List<PostsDataItem> {
    override suspend fun invoke(): List<PostsDataItem> = repository.api.getPosts(apiUrl, repository.headers(), queryMap)
}
