/*
 * Derives a URL from the post ID, fetches a title for it and caches the result in the title state
 * and in resolvedTitle.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import app.util.EffectHelper

/**
 * Task wrapper for resolving post title from ID.
 */
class PostTitleResolverTask(
    private val titleState: MutableState<String>,
    private val adapter: CustomPostAdapter,
    private val state: PostComposeState
) {
    suspend fun execute() {
        // A null postId becomes the text "null" before stripHtml sees it.
        val url = adapter.stripHtml(state.postId.toString())
        val fetchedTitle = EffectHelper.fetchTitle(url)
        titleState.value = fetchedTitle
        state.resolvedTitle = fetchedTitle
    }
}
