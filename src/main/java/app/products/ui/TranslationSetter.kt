/*
 * Writes the received string into titleState only; item.title is left unchanged.
 */
package app.products.ui

import androidx.compose.runtime.MutableState

internal class TranslationSetter(
    private val titleState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        titleState.value = value
    }
}
