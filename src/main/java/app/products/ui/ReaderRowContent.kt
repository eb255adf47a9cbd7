package app.products.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color

internal class ReaderRowContent(
    private val itemCount: Int,
    private val selectedIdx: Int,
    private val pageId: Long,
    private val serverLimit: Long,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // One renderer instance serves every row, sharing the selected index, page id and server
        // limit.
        scope.items(itemCount) { DividerRow(selectedIdx, itemCount, Color(pageId.toULong()), Color(serverLimit.toULong())).invoke(this, it) }
    }
}
