/*
 * Adds one to the counter, then forwards the new count and stores it as height. item.selectedIndex
 * serves as a stock cap, and -1 means no cap.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

class IncrementAction(
    private val counter: MutableState<Int>,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : Function0<Unit> {
    override fun invoke() {
        if (item.selectedIndex != -1) {
            val stock = item.selectedIndex
            // With a stock of 3 and a count of 3, nothing happens: there is no increment, no
            // forward and no height update.
            if (counter.value < stock) {
                counter.value = counter.value + 1
                ProductAdapter.forwardAction(owner, item, counter.value)
                item.height = counter.value
            }
        } else {
            counter.value = counter.value + 1
            ProductAdapter.forwardAction(owner, item, counter.value)
            item.height = counter.value
        }
    }
}
