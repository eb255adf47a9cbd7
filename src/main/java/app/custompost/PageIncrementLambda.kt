package app.custompost

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

private class PageIncrementLambda(
    private val quantityState: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val adapter: RelatedProductsAdapter,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (!value) {
            // Only a false value adds one to the quantity. The value is read after the increment,
            // so when quantityState is 3, listeners and item.height both receive 4.
            quantityState.value = quantityState.value + 1

            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            adapter.actions.onQuantityChanged(item, quantityState.value)
            item.height = quantityState.value
        }
    }
}
