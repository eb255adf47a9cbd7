/*
 * Stores a translated string in both titleState and item.title, so the shown text and the item
 * agree.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class TranslationUpdater(
    private val item: PostComposeState,
    private val titleState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(translated: String) {
        titleState.value = translated
        item.title = translated
    }
}
