/*
 * Mirrors the other loader's check-then-fetch flow but hands the work to the alternative task.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Alternative task wrapper for loading draft title.
 */
internal class DraftTitleLoaderAlt(
    private val titleState: MutableState<String>,
    private val state: PostComposeState,
    private val url: String
) {
    suspend fun load() {
        if (state.draft.isNullOrEmpty()) {
            // The caller suspends until the task finishes on the IO dispatcher.
            withContext(Dispatchers.IO) {
                DraftTitleLoaderAltTask(titleState, state, url).execute()
            }
        }
    }
}
