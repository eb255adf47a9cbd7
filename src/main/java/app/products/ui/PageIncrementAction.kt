package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

internal class PageIncrementAction(
    private val counter: MutableState<Int>,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
) : () -> Unit {
    /**
     * Steps up only while below item.selectedIndex; e.g. a limit of 3 allows counts 0 to 3. At the
     * limit nothing is forwarded or stored.
     */
    override fun invoke() {
        val current = counter.value
        val limit = item.selectedIndex
        // A limit of -1 means there is no upper bound
        if (limit == -1) {
            counter.value = counter.value + 1
            adapter.forwardAction(item, counter.value)
            item.height = counter.value
        } else if (current < limit) {
            counter.value = counter.value + 1
            adapter.forwardAction(item, counter.value)
            item.height = counter.value
        }
    }
}
