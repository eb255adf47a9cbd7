/*
 * Copies each new text into titleState for the UI and into item.title, which the wishlist and
 * stock actions read.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class TextChangeHandler(
    private val item: PostComposeState,
    private val titleState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        titleState.value = value
        item.title = value
    }
}
