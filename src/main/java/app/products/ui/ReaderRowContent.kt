package app.products.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class ReaderRowContent(
    private val itemCount: Int,
    private val selectedIdx: Int,
    private val pageId: Long,
    private val serverLimit: Long,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // One renderer instance serves every row, sharing the selected index, page id and server
        // limit.
        val content = ReaderRowItem(selectedIdx, itemCount, pageId, serverLimit)
        scope.items(itemCount, itemContent = content)
    }
}
