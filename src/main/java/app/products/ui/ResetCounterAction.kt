package app.products.ui

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class ResetCounterAction(private val hapticFeedback: HapticFeedback) : Function0<Unit> {
    /**
     * Gives haptic feedback and leaves the counter state unchanged.
     */
    override fun invoke() {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}
