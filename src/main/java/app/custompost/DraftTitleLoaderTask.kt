/*
 * Fetches a title for the URL, then stores it in the observable title and as the state's draft.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import app.util.EffectHelper

internal class DraftTitleLoaderTask(
    private val titleState: MutableState<String>,
    private val state: PostComposeState,
    private val url: String
) {
    suspend fun execute() {
        val fetchedTitle = EffectHelper.fetchTitle(url)
        titleState.value = fetchedTitle
        state.draft = fetchedTitle
    }
}
