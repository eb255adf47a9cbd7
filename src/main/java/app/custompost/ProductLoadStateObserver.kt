/*
 * Adapts a function taking CombinedLoadStates so each Paging load-state update is passed unchanged
 * to the product view's onLoadStateChanged.
 */
package app.custompost

import androidx.paging.CombinedLoadStates
import com.appmysite.baselibrary.custompost.AMSProductListComposeView

internal class ProductLoadStateObserver(
    private val view: AMSProductListComposeView,
) : (CombinedLoadStates) -> Unit {
    override fun invoke(state: CombinedLoadStates) = view.onLoadStateChanged(state)
}
