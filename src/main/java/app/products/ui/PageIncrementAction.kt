package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class PageIncrementAction(
    private val page: MutableState<Int>,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
) : () -> Unit {
    /**
     * Steps up only while below item.selectedIndex; e.g. a limit of 3 allows pages 0 to 3. At the
     * limit nothing is forwarded or stored.
     */
    override fun invoke() {
        val current = page.value
        val limit = item.selectedIndex
        // A limit of -1 means there is no upper bound
        if (limit == -1) {
            page.value = page.value + 1
            adapter.forwardAction(item, page.value)
            item.height = page.value
        } else if (current < limit) {
            page.value = page.value + 1
            adapter.forwardAction(item, page.value)
            item.height = page.value
        }
    }
}
