/*
 * Callback that copies each received string into the shared state unchanged.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
