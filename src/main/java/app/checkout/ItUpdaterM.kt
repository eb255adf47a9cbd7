/*
 * Replaces the shared string state with every value passed in, unconditionally.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItUpdaterM(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
