/*
 * Overwrites the shared string state with each value passed in, unconditionally.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringFieldUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
