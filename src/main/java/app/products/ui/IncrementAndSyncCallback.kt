/*
 * Callback for a stock check. On false it adds one to the counter, plays a long-press haptic,
 * forwards the new count to the owner and stores it as the item's height. On true it does nothing.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class IncrementAndSyncCallback(
    private val counter: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            counter.value = counter.value + 1
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            ProductAdapter.forwardAction(owner, item, counter.value)
            item.height = counter.value
        }
    }
}
