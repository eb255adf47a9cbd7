/*
 * Sets loadingState to true on every call, then asks the listener to refresh only if the view is
 * not already loading. The flag is set even when the refresh is skipped.
 */
package app.custompost

import androidx.compose.runtime.MutableState

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

internal class PostListLoadingAction(
    private val view: AMSPostListComposeView,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loadingState.value = true
        if (!view.isLoading) {
            view.listener?.onRefresh()
        }
    }
}
