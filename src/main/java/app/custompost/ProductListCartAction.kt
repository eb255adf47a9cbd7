/*
 * Opens the cart through the product list's listener, but only while the list is not loading.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSProductListComposeView

internal class ProductListCartAction(
    private val view: AMSProductListComposeView,
) : () -> Unit {
    override fun invoke() {
        if (!view.isLoading) {
            view.listener?.showCart()
        }
    }
}
