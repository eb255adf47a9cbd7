package app.custompost

import androidx.compose.runtime.MutableState

/**
 * Listener to handle composing flag and state sync.
 */
class ComposingFlagSetter(
    private val flag: MutableState<Boolean>,
    private val state: PostComposeState
) : Function1<Boolean, Unit> {
    /**
     * Sets both copies to the same value, so they end up equal.
     */
    override fun invoke(composing: Boolean) {
        flag.value = composing
        state.composing = composing
    }
}
