package app.products.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color

internal class PagerDotsContent(
    private val itemCount: Int,
    private val selectedIndex: Int,
    private val selectedColor: Long,
    private val defaultColor: Long,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // One renderer instance serves every row, sharing the selected index and the two colours.
        scope.items(itemCount) { PagerDot(selectedIndex, itemCount, Color(selectedColor.toULong()), Color(defaultColor.toULong())).invoke(this, it) }
    }
}
