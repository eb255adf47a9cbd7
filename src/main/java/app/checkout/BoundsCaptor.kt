package app.checkout

import androidx.compose.runtime.MutableState
import x1.o_2

/**
 * Stores a value computed from the positioned element's coordinates in state.
 */
internal class BoundsCaptor(
    private val bounds: MutableState<j1.f_2>
) : (o_2) -> Unit {
    /**
     * Each call replaces the stored value, so state tracks the latest placement.
     */
    override fun invoke(coordinates: o_2) {
        bounds.value = d7.q_2.Q(coordinates.a())
    }
}
