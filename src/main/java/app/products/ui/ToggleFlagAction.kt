package app.products.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.custompost.PostComposeState

internal class ToggleFlagAction(
    private val recompose: HapticFeedback,
    private val item: PostComposeState,
    private val adapter: ProductAdapter,
    private val liked: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Flips item.composing and liked before the request is sent; the request carries the new
     * liked value.
     */
    override fun invoke() {
        recompose.performHapticFeedback(HapticFeedbackType.LongPress)
        val nextFavorite: Boolean = !item.composing
        item.composing = nextFavorite
        val nextLiked = !liked.value
        liked.value = nextLiked
        // A null title throws here, after both flags have already flipped.
        val target: String = item.title!!
        val enabled: Boolean = liked.value
        val handler: ToggleOtherCallback = ToggleOtherCallback(liked, item)
        val callback: BooleanCallback = BooleanCallback(handler)
        adapter.clickListener.requestWishListChange(target, callback, enabled)
    }

}
