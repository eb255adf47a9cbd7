package app.products.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.custompost.PostComposeState

internal class FavoriteToggleAction(
    private val hapticFeedback: HapticFeedback,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
    private val liked: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Flips item.composing and liked before the request is sent; the request carries the new
     * liked value.
     */
    override fun invoke() {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        item.composing = !item.composing
        liked.value = !liked.value
        // A null title throws here, after both flags have already flipped.
        adapter.clickListener.requestWishListChange(item.title!!, BooleanCallback(ToggleOtherCallback(liked, item)), liked.value)
    }
}
