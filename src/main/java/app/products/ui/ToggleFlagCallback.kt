/*
 * On a false value, flips item.composing and sets flag to the negation of what
 * ProductAdapter.readBooleanState reports. A true value changes nothing.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

class ToggleFlagCallback(
    private val flag: MutableState<Boolean>,
    private val item: PostComposeState
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            item.composing = !item.composing
            flag.value = !ProductAdapter.readBooleanState(flag)
        }
    }
}
