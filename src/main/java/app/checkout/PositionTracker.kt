/*
 * Stores the measured size of a laid-out element in the shared Size state whenever it receives
 * layout coordinates.
 */
package app.checkout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

public class PositionTracker(
    private val state: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only the size is kept, not the position; IntSize(320, 48) becomes Size(320f, 48f).
        state.value = coordinates.size.toSize()
    }
}
