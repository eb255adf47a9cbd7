/*
 * Draws the shared string state as text using the app font, medium weight, and the text colour
 * held by the view model.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

public class NameFieldRenderer(
    private val viewModel: ProductListViewModel,
    private val state: MutableState<String>
) {
    @Composable
    public operator fun invoke() {
        // state.value is read while composing, so updating the state elsewhere recomposes this
        // text with the new string.
        Text(
            text = state.value,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = viewModel.textColor
        )
    }
}
