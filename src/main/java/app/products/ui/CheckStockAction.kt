/*
 * A click action that asks the owner's adaptClickListener to run checkStock for the item's title
 * and hands the answer to IncrementAndSyncCallback. With no listener, it calls the callback with
 * false, so the counter increments.
 */
package app.products.ui

import androidx.compose.runtime.MutableState
import app.custompost.PostComposeState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class CheckStockAction(
    private val counter: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val owner: ProductAdapter
) : Function0<Unit> {
    override fun invoke() {
        // The title must be non-null, because !! throws NullPointerException otherwise.
        val itemId = item.title!!
        val callback = IncrementAndSyncCallback(counter, hapticFeedback, item, owner)
        val checker = owner.adaptClickListener
        if (checker != null) {
            checker.checkStock(itemId, BooleanCallback(callback))
        } else {
            callback(false)
        }
    }
}
