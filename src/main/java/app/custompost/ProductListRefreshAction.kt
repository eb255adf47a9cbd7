/*
 * Sets loadingState to true and calls the listener's hideLoader, doing both only while the product
 * view is not loading; otherwise the call changes nothing.
 */
package app.custompost

import androidx.compose.runtime.MutableState

import com.appmysite.baselibrary.custompost.AMSProductListComposeView

class ProductListRefreshAction(
    private val view: AMSProductListComposeView,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!view.isLoading) {
            loadingState.value = true
            view.listener?.hideLoader()
        }
    }
}
