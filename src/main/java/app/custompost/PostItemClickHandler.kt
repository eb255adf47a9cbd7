/*
 * Forwards a tapped post item to the list view's listener through onStateSave; nothing happens
 * without a listener.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

internal class PostItemClickHandler(
    private val view: AMSPostListComposeView,
) : (PostComposeState) -> Unit {
    override fun invoke(item: PostComposeState) {
        view.listener?.onStateSave(item)
    }
}
