package app.checkout

import androidx.compose.runtime.MutableState

/** Picks [item] from a dropdown: it becomes the selection and the field's text, and the menu closes. */
internal class ItemClickAction(
    private val selectedItem: MutableState<String>,
    private val item: String,
    private val menuExpanded: MutableState<Boolean>,
    private val draftText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedItem.value = item
        draftText.value = item
        menuExpanded.value = false
    }
}
