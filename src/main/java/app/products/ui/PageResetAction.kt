/*
 * Only plays a long-press haptic when invoked; it changes no counter, item or adapter state.
 */
package app.products.ui

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class PageResetAction(
    private val hapticFeedback: HapticFeedback,
) : () -> Unit {
    override fun invoke() {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}
