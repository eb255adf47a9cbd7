/*
 * Writes each received string into the given MutableState, so composables that read it recompose.
 */
package app.custompost

import androidx.compose.runtime.MutableState

internal class TextStateSetter(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
