/*
 * Resolves a title on the Default dispatcher only when none is cached, so once a non-empty
 * resolved title is stored, later calls return at once.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Task wrapper for resolving post title from ID.
 */
internal class PostTitleResolver(
    private val titleState: MutableState<String>,
    private val adapter: CustomPostAdapter,
    private val state: PostComposeState
) {
    suspend fun resolve() {
        if (state.resolvedTitle.isNullOrEmpty()) {
            withContext(Dispatchers.Default) {
                // The task writes both the title state and resolvedTitle.
                PostTitleResolverTask(titleState, adapter, state).execute()
            }
        }
    }
}
