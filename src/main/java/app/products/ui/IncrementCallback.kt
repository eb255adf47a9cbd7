package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Unlike IncrementAction, this ignores selectedIndex and has no stock cap.
 */
class IncrementCallback(
    private val counter: MutableState<Int>,
    private val onChange: HapticFeedback,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!value) {
            val currentCount = counter.value
            counter.value = currentCount + 1
            // onChange gives haptic feedback before the new count is forwarded and stored as height.
            onChange.performHapticFeedback(HapticFeedbackType.LongPress)
            val finalCount = counter.value
            ProductAdapter.forwardAction(owner, item, finalCount)
            item.height = counter.value
        }
    }
}
