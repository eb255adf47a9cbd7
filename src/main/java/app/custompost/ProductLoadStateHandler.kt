package app.custompost

import com.appmysite.baselibrary.custompost.AMSProductListComposeView

internal class ProductLoadStateHandler(
    private val view: AMSProductListComposeView,
) : (n4.p_2) -> Unit {
    /**
     * Forwards every load state to the view unchanged.
     */
    override fun invoke(state: n4.p_2) = view.onLoadStateChanged(state)
}
