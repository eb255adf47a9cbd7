/*
 * Stores every value passed in as the new shared string state.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringUpdaterO(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
