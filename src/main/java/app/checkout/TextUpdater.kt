/*
 * Writes each received string into the shared state, unchecked.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class TextUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
