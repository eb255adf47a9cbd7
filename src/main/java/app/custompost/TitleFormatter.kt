/*
 * Supplies a fresh title state from the cached resolved title, and falls back to the post ID
 * passed through stripHtml.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TitleFormatter(
    private val adapter: CustomPostAdapter,
    private val state: PostComposeState
) : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        // A null postId reaches stripHtml as "null".
        val title = state.resolvedTitle ?: adapter.stripHtml(state.postId.toString())
        return mutableStateOf(title)
    }
}
