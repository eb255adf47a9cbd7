/*
 * Writes whatever string it is called with into the shared state.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class StringSetterK(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        state.value = string
    }
}
