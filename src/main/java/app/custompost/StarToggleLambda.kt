/*
 * On a false value, flips the state's composing flag and sets starState to the negation of
 * ProductCardContent.readBoolean(starState); true does nothing.
 */
package app.custompost

import androidx.compose.runtime.MutableState

private class StarToggleLambda(
    private val starState: MutableState<Boolean>,
    private val state: PostComposeState,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (!value) {
            state.composing = !state.composing

            starState.value = !ProductCardContent.readBoolean(starState)
        }
    }
}
