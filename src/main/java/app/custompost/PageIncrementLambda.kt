package app.custompost

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

private class PageIncrementLambda(
    private val pageState: MutableState<Int>,
    private val loadingState: HapticFeedback,
    private val item: PostComposeState,
    private val listener: RelatedProductsAdapter,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (!value) {
            // Only a false value advances the page. The value is read after the increment, so when
            // pageState is 3, listeners and item.height both receive 4.
            pageState.value = pageState.value + 1

            loadingState.performHapticFeedback(HapticFeedbackType.LongPress)
            val value = pageState.value
            val actions = listener.actions
            if (actions != null) {
                actions.onQuantityChanged(item, value)
            }
            item.height = pageState.value
        }
    }
}
