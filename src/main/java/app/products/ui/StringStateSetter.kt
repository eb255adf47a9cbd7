/*
 * Stores each received string into titleState, so Compose readers of it recompose.
 */
package app.products.ui

import androidx.compose.runtime.MutableState

internal class StringStateSetter(
    private val titleState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        titleState.value = value
    }
}
