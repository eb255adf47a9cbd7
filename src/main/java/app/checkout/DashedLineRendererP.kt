/*
 * Serves as a DrawScope callback that paints a dashed divider in the view model's dividerColor
 * along the canvas's top edge, at y = 0.
 */
package app.checkout

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

public class DashedLineRendererP(
    private val viewModel: ProductListViewModel
) : (DrawScope) -> Unit {
    /**
     * With 10 px dashes, 10 px gaps and phase 0, a 60 px wide canvas gets dashes at 0–10, 20–30
     * and 40–50.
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
