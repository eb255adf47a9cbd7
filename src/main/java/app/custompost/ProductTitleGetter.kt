/*
 * Each call returns a new MutableState holding the item's resolvedTitle, or fallback when that
 * title is null.
 */
package app.custompost

import androidx.compose.runtime.mutableStateOf

internal class ProductTitleGetter(
    private val item: PostComposeState,
    private val fallback: String,
) : () -> Any {
    override fun invoke(): Any = mutableStateOf(item.resolvedTitle ?: fallback)
}
