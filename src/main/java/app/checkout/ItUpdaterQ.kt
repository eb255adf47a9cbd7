/*
 * Writes each received string into the shared state with no filtering.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItUpdaterQ(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
