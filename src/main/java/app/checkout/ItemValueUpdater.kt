/*
 * Replaces the shared state's string with the incoming value on every call.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItemValueUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
