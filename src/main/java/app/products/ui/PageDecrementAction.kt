package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class PageDecrementAction(
    private val counter: MutableState<Int>,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
) : () -> Unit {
    /**
     * Clamps at 0, but still forwards and stores the counter when unchanged; e.g. 0 stays 0 and is
     * sent again.
     */
    override fun invoke() {
        val current = counter.value
        if (current > 0) {
            counter.value = current - 1
        }
        adapter.forwardAction(item, counter.value)
        item.height = counter.value
    }
}
