/*
 * When invoked, reports item to the adapter's click listener as the selected product.
 */
package app.products.ui

import app.custompost.PostComposeState

internal class BackAction(
    private val adapter: ProductAdapter,
    private val item: PostComposeState,
) : () -> Unit {
    override fun invoke() {
        adapter.clickListener.onProductSelected(item)
    }
}
