/*
 * Shows the current value of the shared string state as medium-weight text in the app font and the
 * view model's text colour.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

public class FirstNameContent(
    private val viewModel: ProductListViewModel,
    private val state: MutableState<String>
) {
    @Composable
    public operator fun invoke() {
        // Reading state.value while composing means every new value assigned elsewhere recomposes
        // this text.
        Text(
            text = state.value,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = viewModel.textColor
        )
    }
}
