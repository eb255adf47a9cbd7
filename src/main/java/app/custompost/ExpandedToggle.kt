/*
 * When passed true, flips both the expanded flag and the state's composing field; false is
 * ignored.
 */
package app.custompost

import androidx.compose.runtime.MutableState

/**
 * Listener to handle expansion toggling.
 */
class ExpandedToggle(
    private val expanded: MutableState<Boolean>,
    private val state: PostComposeState
) : Function1<Boolean, Unit> {
    override fun invoke(toggled: Boolean) {
        if (toggled) {
            // Each value is negated on its own, so expanded true with composing false becomes
            // false and true.
            expanded.value = !expanded.value
            state.composing = !state.composing
        }
    }
}
