/*
 * Displays the shared string state as text in the app font, medium weight, coloured by the view
 * model's textColor.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

public class LastNameContent(
    private val viewModel: ProductListViewModel,
    private val state: MutableState<String>
) {
    @Composable
    public operator fun invoke() {
        // Because state.value is read during composition, assigning a new string elsewhere
        // recomposes this text with it.
        Text(
            text = state.value,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = viewModel.textColor
        )
    }
}
