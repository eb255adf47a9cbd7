/*
 * Draws a dashed divider across the top edge of whatever canvas it is given, using the view
 * model's dividerColor; an instance serves directly as a DrawScope callback.
 */
package app.checkout

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

public class DashedLineDrawer(
    private val viewModel: ProductListViewModel
) : (DrawScope) -> Unit {
    /**
     * Dash and gap are each 10 px with phase 0, so a 100 px wide canvas shows five dashes starting
     * at x = 0.
     */
    override fun invoke(drawScope: DrawScope) {
        // Horizontal dashed line across the full canvas width
        drawScope.drawLine(
            color = viewModel.dividerColor,
            start = Offset(0F, 0F),
            end = Offset(drawScope.size.width, 0F),
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
                .toComposePathEffect()
        )
    }
}
