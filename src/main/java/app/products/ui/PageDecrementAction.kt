package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class PageDecrementAction(
    private val page: MutableState<Int>,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
) : () -> Unit {
    /**
     * Clamps at 0, but still forwards and stores the page when unchanged; e.g. 0 stays 0 and is
     * sent again.
     */
    override fun invoke() {
        val current = page.value
        if (current > 0) {
            page.value = current - 1
        }
        val next = page.value
        adapter.forwardAction(item, next)
        item.height = page.value
    }
}
