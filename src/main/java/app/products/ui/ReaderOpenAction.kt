/*
 * Invoking it hands item to the adapter's click listener through onProductSelected and does
 * nothing else.
 */
package app.products.ui

import app.custompost.PostComposeState

internal class ReaderOpenAction(
    private val adapter: ProductAdapter,
    private val item: PostComposeState,
) : () -> Unit {
    override fun invoke() {
        adapter.clickListener.onProductSelected(item)
    }
}
