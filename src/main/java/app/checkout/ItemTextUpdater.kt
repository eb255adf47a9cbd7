/*
 * Stores every string passed to it in the shared state, without any checks.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItemTextUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
