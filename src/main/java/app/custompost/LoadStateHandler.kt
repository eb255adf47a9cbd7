/*
 * Function object that passes each CombinedLoadStates it receives, together with its stored view,
 * to AMSPostListComposeView.handleLoadState.
 */
package app.custompost

import androidx.paging.CombinedLoadStates
import com.appmysite.baselibrary.custompost.AMSPostListComposeView

internal class LoadStateHandler(
    private val view: AMSPostListComposeView,
) : (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        AMSPostListComposeView.handleLoadState(view, loadState)
    }
}
