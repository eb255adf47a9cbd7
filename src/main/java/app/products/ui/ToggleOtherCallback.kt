/*
 * Works like ToggleFlagCallback but reads the current flag through ProductAdapter.readFlagState.
 * Only a false value flips item.composing and the flag.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

class ToggleOtherCallback(
    private val flag: MutableState<Boolean>,
    private val item: PostComposeState
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            item.composing = !item.composing
            flag.value = !ProductAdapter.readFlagState(flag)
        }
    }
}
