/*
 * Callback that stores every string it receives in the shared state.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringItemUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
