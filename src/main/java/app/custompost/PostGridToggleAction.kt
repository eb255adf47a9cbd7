/*
 * Toggles a post list between grid and list layout, ignoring the tap while it loads or refreshes.
 * It flips the view's flag and gridState separately and then relayouts.
 */
package app.custompost

import androidx.compose.runtime.MutableState

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

internal class PostGridToggleAction(
    private val view: AMSPostListComposeView,
    private val gridState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!view.isLoading && !view.isRefreshing) {
            view.setGrid(!view.isGrid)
            gridState.value = !gridState.value
            view.updateLayout()
        }
    }
}
