/*
 * Fetches a title off the main thread for an item lacking one, and stores the answer both in the
 * Compose state and on the item.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.EffectHelper

// Fills in the item's resolved title when none has been stored yet.
private object ComposeCreateCoroutine {

    suspend fun run(
        state: MutableState<String?>,
        item: PostComposeState,
        adapter: CustomPostAdapter,
    ) {
        if (item.resolvedTitle.isNullOrEmpty()) {
            withContext(Dispatchers.Default) {
                // A null answer leaves resolvedTitle null, so the next run fetches again.
                val answer: String? = EffectHelper.fetchTitle(adapter.stripHtml(item.postId.toString()))
                state.value = answer
                item.resolvedTitle = answer
            }
        }
    }
}
