/*
 * Callback that writes each string it receives straight into the shared state, unchecked.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class FirstNameUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
