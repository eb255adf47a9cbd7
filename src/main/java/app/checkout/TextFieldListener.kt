/*
 * Copies each new string into the state unchanged, with no trimming or checks.
 */
package app.checkout

import androidx.compose.runtime.MutableState

/**
 * Updates the text String state.
 */
internal class TextFieldListener(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        text.value = p1
    }
}
