/*
 * Wraps one post item so it can be invoked as a composable that renders it through
 * adapter.PostItem.
 */
package app.custompost

import androidx.compose.runtime.Composable

internal class ProductItemPreview(
    private val adapter: CustomPostAdapter,
    private val item: PostComposeState,
) {
    @Composable
    operator fun invoke() {
        adapter.PostItem(item)
    }
}
