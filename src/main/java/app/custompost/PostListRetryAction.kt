/*
 * Sets loadingState to true on every call, then calls the listener's onDismiss only if the view is
 * not loading. The flag is set even when the call is skipped.
 */
package app.custompost

import androidx.compose.runtime.MutableState

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

internal class PostListRetryAction(
    private val view: AMSPostListComposeView,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loadingState.value = true
        if (!view.isLoading) {
            view.listener?.onDismiss()
        }
    }
}
