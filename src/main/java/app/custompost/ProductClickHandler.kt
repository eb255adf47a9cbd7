/*
 * Forwards a clicked item to the view's listener as a state save, and does nothing when no
 * listener is set.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class ProductClickHandler(
    val view: AMSPostListComposeView
) : Lambda<Unit>(1), (PostComposeState) -> Unit {

    override fun invoke(item: PostComposeState) {
        view.listener?.onStateSave(item)
    }
}
