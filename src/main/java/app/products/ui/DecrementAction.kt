/*
 * Lowers the counter by one, never below zero, then forwards the resulting count to the owner and
 * stores it as the item's height.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState

class DecrementAction(
    private val counter: MutableState<Int>,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : Function0<Unit> {
    override fun invoke() {
        val current = counter.value
        // At zero the count stays 0, but it is still forwarded and stored.
        if (current > 0) {
            counter.value = current - 1
        }
        ProductAdapter.forwardAction(owner, item, counter.value)
        item.height = counter.value
    }
}
