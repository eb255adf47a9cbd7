/*
 * Keeps an expanded flag and the state's composing field equal, writing the same value to both on
 * each call.
 */
package app.custompost

import androidx.compose.runtime.MutableState

class ComposingStateSetter(
    private val expanded: MutableState<Boolean>,
    private val state: PostComposeState
) : Function1<Boolean, Unit> {
    override fun invoke(isExpanded: Boolean) {
        // Update both observable state and data model
        expanded.value = isExpanded
        state.composing = isExpanded
    }
}
