/*
 * Declares the operations a product card can request: selection, quantity and wish-list changes,
 * clearing, showing the cart, stock checks and loader control.
 */
package app.custompost

interface ProductActions {
    fun onProductSelected(item: PostComposeState)

    fun onQuantityChanged(item: PostComposeState, quantity: Int)

    fun requestWishListChange(productId: String, callback: (Boolean) -> Unit, add: Boolean)

    fun clearItems()

    fun showCart()

    fun checkStock(productId: String, callback: (Boolean) -> Unit)

    fun setLoading(loading: Boolean)

    fun hideLoader()
}
