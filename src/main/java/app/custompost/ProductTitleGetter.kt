package app.custompost

import app.compose.ComposeStateFactory

internal class ProductTitleGetter(
    private val item: PostComposeState,
    private val fallback: String,
) : () -> Any {
    /**
     * Uses the fallback only when resolvedTitle is null.
     */
    override fun invoke(): Any = ComposeStateFactory.createState(item.resolvedTitle ?: fallback)
}
