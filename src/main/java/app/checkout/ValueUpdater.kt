/*
 * Callback that replaces the shared string state with each value given.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ValueUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
