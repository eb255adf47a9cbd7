/*
 * Builds the dropdown's rows, one DropdownMenuItem for each entry of items, in list order.
 * Duplicate entries give duplicate rows. Each row uses the fragment's dropdown background and is
 * labelled by DropdownItemLabel, and its click is handled by an ItemClickAction.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Dropdown menu content: one menu item per entry of `items`, whose pick also becomes the field's
 * text (`draftText`).
 */
internal class TextFieldDropdownItemsContent(
    private val items: ArrayList<String>,
    private val selectedItem: MutableState<String>,
    private val menuExpanded: MutableState<Boolean>,
    private val draftText: MutableState<String>,
    private val fragment: CheckoutFragment
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        for (item in items) {
            // Because remember is keyed on the three states and the item, each row keeps one click
            // handler across recompositions. It gets a new handler only when one of those keys
            // changes.
            val onClick = remember(selectedItem, item, menuExpanded, draftText) {
                ItemClickAction(selectedItem, item, menuExpanded, draftText)
            }
            DropdownMenuItem(onClick = onClick, modifier = Modifier.background(fragment.dropdownBackgroundColor), content = { DropdownItemLabel(item, fragment).invoke(this) })
        }
    }
}
