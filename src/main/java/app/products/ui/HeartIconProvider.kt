package app.products.ui

import androidx.compose.runtime.MutableState
import app.id664878.android.R
import app.custompost.PostComposeState

internal class HeartIconProvider(
    private val liked: MutableState<Boolean>,
    private val item: PostComposeState,
) : () -> Int {
    /**
     * A red heart needs both liked and item.composing to be true; any mismatch shows the plain
     * heart.
     */
    override fun invoke(): Int {
        return if (liked.value) {
            if (item.composing) R.drawable.ic_heart_red else R.drawable.ic_heart
        } else {
            R.drawable.ic_heart
        }
    }

}
