/*
 * Sets the shared string state to whatever value it is called with.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ItemSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
