/*
 * Replaces the shared state's string with each value it receives.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringSetterL(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
