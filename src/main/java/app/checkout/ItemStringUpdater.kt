/*
 * Callback that overwrites the shared string state with each value it receives.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItemStringUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
