package app.checkout

import androidx.compose.runtime.MutableState

/**
 * Flips the fragment's useSavedAddress flag and the Boolean state.
 */
internal class ToggleFlagAction(
    private val fragment: CheckoutFragment,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    /**
     * Both values are negated together, so they stay equal only if they started equal.
     */
    override fun invoke() {
        fragment.useSavedAddress = !fragment.useSavedAddress
        flag.value = !flag.value
    }
}
