/*
 * Callback that puts each string it receives straight into the shared state.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class PlainTextUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
