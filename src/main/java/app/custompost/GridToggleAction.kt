/*
 * Toggles a product list between grid and list layout unless it is loading, passes the new grid
 * value to listener.setLoading, and then relayouts the view.
 */
package app.custompost

import androidx.compose.runtime.MutableState

import com.appmysite.baselibrary.custompost.AMSProductListComposeView

internal class GridToggleAction(
    private val view: AMSProductListComposeView,
    private val gridState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!view.isLoading) {
            // The Compose flag and the view flag are each negated on their own, so they agree
            // afterwards only if they agreed before.
            gridState.value = !gridState.value
            view.setGrid(!view.isGrid)
            view.listener?.setLoading(gridState.value)
            view.updateLayout()
        }
    }
}
