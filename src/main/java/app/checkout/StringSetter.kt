/*
 * Sets the shared string state to each incoming value, with no validation.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
