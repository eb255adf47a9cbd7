/*
 * Draws one dot of a pager indicator inside a lazy list item. The dot is a 5 dp circle filled with
 * selectedColor when its index matches selectedIndex and with defaultColor otherwise, each with a
 * thin parsed border colour. A spacer follows every dot except the last.
 */
package app.products.ui

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor

class PagerDot(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: ComposeColor,
    private val defaultColor: ComposeColor
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The selected and default modifiers differ only in fill colour. Size, clip and border are
        // the same.
        val selectedModifier = Modifier.size(5.dp)
            .clip(CircleShape)
            .background(selectedColor)
            .border(0.5.dp, ComposeColor(Color.parseColor("#cfcfcf")), RectangleShape)
        // Only the dot whose index equals selectedIndex gets the selected fill. If selectedIndex
        // is outside 0 until itemCount, no dot does.
        if (index == selectedIndex) {
            Box(selectedModifier)
        } else {
            val defaultModifier = Modifier.size(5.dp)
                .clip(CircleShape)
                .background(defaultColor)
                .border(0.5.dp, ComposeColor(Color.parseColor("#cfcfcf")), RectangleShape)
            Box(defaultModifier)
        }
        // With itemCount 4, indices 0 to 2 get a trailing spacer and index 3 does not, so no gap
        // follows the last dot.
        if (index != itemCount - 1) {
            Spacer(Modifier.padding(horizontal = 2.dp))
        }
    }
}
