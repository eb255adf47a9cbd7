package app.checkout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

/**
 * Stores a value computed from the positioned element's coordinates in state.
 */
internal class BoundsCaptor(
    private val bounds: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    /**
     * Each call replaces the stored value, so state tracks the latest placement.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        bounds.value = coordinates.size.toSize()
    }
}
