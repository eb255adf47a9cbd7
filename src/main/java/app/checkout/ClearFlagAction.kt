package app.checkout

import androidx.compose.runtime.MutableState

/**
 * Sets the Boolean state to false.
 */
internal class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    /**
     * Assigning false instead of toggling means repeated calls leave the flag false.
     */
    override fun invoke() {
        flag.value = false
    }
}
