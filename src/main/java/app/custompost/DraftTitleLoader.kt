/*
 * Fetches a title on the IO dispatcher only when no draft is stored, so after one successful load
 * later calls return at once.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Task wrapper for loading draft title state.
 */
internal class DraftTitleLoader(
    private val titleState: MutableState<String>,
    private val state: PostComposeState,
    private val url: String
) {
    suspend fun load() {
        // Null and empty drafts both trigger a fetch.
        if (state.draft.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                DraftTitleLoaderTask(titleState, state, url).execute()
            }
        }
    }
}
