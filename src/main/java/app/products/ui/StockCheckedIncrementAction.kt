/*
 * Asks the click listener to check stock for item.title and passes the boolean answer to
 * IncrementCallback.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.custompost.PostComposeState

internal class StockCheckedIncrementAction(
    private val counter: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
) : () -> Unit {
    override fun invoke() {
        val target: String = item.title!!
        val onResult: IncrementCallback = IncrementCallback(counter, hapticFeedback, item, adapter)
        // If clickListener is null, the callback gets false at once; a null title has already
        // thrown on the first line.
        adapter.clickListener?.checkStock(target, BooleanCallback(onResult)) ?: onResult.invoke(false)
    }

}
