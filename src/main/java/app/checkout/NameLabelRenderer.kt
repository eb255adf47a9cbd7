/*
 * Renders the shared string state's value as medium-weight text in the app font, coloured by the
 * view model's textColor.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import theme.appFontFamily

public class NameLabelRenderer(
    private val viewModel: ProductListViewModel,
    private val state: MutableState<String>
) {
    @Composable
    public operator fun invoke() {
        // The state.value read subscribes this composable, so a new string stored elsewhere
        // recomposes it.
        Text(
            text = state.value,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = viewModel.textColor
        )
    }
}
