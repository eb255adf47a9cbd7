/*
 * Renders one menu row per string in the items state, each with the view model's dropdown
 * background and text colour. Clicking a row writes that string into the selected state and sets
 * the expanded flag to false, so the selection and the open flag change together in one handler.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import theme.appFontFamily

public class DropdownItemsContent(
    private val items: MutableState<ArrayList<String>>,
    private val selected: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val viewModel: ProductListViewModel
) {
    @Composable
    public operator fun invoke(columnScope: ColumnScope) {
        // Reading items.value during composition ties the rows to that state; mutating the
        // ArrayList in place is not seen by the state, so only assigning a new list rebuilds them.
        // An empty list renders no rows.
        items.value.forEach { item ->
            DropdownMenuItem(
                onClick = {
                    selected.value = item
                    expanded.value = false
                },
                modifier = Modifier.background(viewModel.dropdownBackgroundColor)
            ) {
                // The label is the raw item string, shown in the app font at medium weight.
                Text(
                    item,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight.Medium,
                    color = viewModel.textColor
                )
            }
        }
    }
}
