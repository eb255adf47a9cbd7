/*
 * Adapts a three-argument callback into a listener field-change call. The boolean is ignored, and
 * the callback is wrapped before it is forwarded.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class AddItemHandler(
    val view: AMSPostListComposeView
) : Lambda<Unit>(3), (Boolean, String, (Boolean) -> Unit) -> Unit {

    override fun invoke(state: Boolean, itemId: String, callBack: (Boolean) -> Unit) {
        view.listener?.onFieldChange(itemId, BooleanCallbackWrapper(callBack))
    }
}
