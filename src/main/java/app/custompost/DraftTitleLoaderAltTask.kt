/*
 * Fetches a title for the URL and writes it to both the observable title and the state's draft.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import app.util.EffectHelper

class DraftTitleLoaderAltTask(
    private val titleState: MutableState<String>,
    private val state: PostComposeState,
    private val url: String
) {
    suspend fun execute() {
        val fetchedDraft = EffectHelper.fetchTitle(url)
        titleState.value = fetchedDraft
        state.draft = fetchedDraft
    }
}
