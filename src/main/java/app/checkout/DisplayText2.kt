/*
 * Shows the text state as medium-weight Text in the fragment's text colour and app font. Reading
 * text.value inside invoke makes it recompose when the state changes.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

/**
 * Read-only Text displaying the `text` value.
 */
internal class DisplayText2(
    private val fragment: CheckoutFragment,
    private val text: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text.value, color = fragment.textColor, fontWeight = FontWeight.Medium, fontFamily = appFontFamily)
    }
}
