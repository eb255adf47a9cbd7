/*
 * Sets the shared string state to the incoming value on each call.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringValueUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
