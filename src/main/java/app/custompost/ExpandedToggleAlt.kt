/*
 * Performs the same toggle as ExpandedToggle: true flips both values, and false changes nothing.
 */
package app.custompost

import androidx.compose.runtime.MutableState

/**
 * Second logic variant for expansion toggle.
 */
class ExpandedToggleAlt(
    private val flagState: MutableState<Boolean>,
    private val state: PostComposeState
) : Function1<Boolean, Unit> {
    override fun invoke(toggled: Boolean) {
        if (toggled) {
            flagState.value = !flagState.value
            // composing is negated, not copied from the flag.
            state.composing = !state.composing
        }
    }
}
