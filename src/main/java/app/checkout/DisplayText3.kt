package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.common.AppFonts

/**
 * Read-only Text displaying the `text` value.
 */
internal class DisplayText3(
    private val fragment: CheckoutFragment,
    private val text: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading text.value during composition makes this Text recompose whenever the state
        // changes; colour follows fragment.textColor.
        Text(text.value, color = fragment.textColor, fontWeight = l2.b0_2.u, fontFamily = AppFonts.fontFamily)
    }
}
