/*
 * Follows the same increment path as IncrementAndSyncCallback. Only a false value adds one to the
 * counter, triggers a long-press haptic, forwards the count to the owner and saves it in
 * item.height.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class IncrementCallback(
    private val counter: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            // Each false call adds exactly one, so a count of 2 becomes 3 before it is forwarded.
            counter.value = counter.value + 1
            // The haptic feedback comes before the new count is forwarded and stored as height.
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            ProductAdapter.forwardAction(owner, item, counter.value)
            item.height = counter.value
        }
    }
}
