/*
 * Presents the current string from the shared state as text, in the app font at medium weight with
 * the view model's textColor.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

public class NameLabelContent(
    private val viewModel: ProductListViewModel,
    private val state: MutableState<String>
) {
    @Composable
    public operator fun invoke() {
        // Since the value is read during composition, each assignment to the state refreshes the
        // displayed text.
        Text(
            text = state.value,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = viewModel.textColor
        )
    }
}
