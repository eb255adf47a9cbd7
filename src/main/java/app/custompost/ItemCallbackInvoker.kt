/*
 * Ignores the visible flag, wraps callBack in BooleanCallbackForwarder and passes it with itemId
 * to onFieldChange; nothing runs if getCallbacks returns null.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

private class ItemCallbackInvoker(
    private val view: AMSPostListComposeView,
) : (Boolean, String, (Boolean) -> Unit) -> Unit {

    override fun invoke(visible: Boolean, itemId: String, callBack: (Boolean) -> Unit) {
        view.getCallbacks()?.onFieldChange(itemId, BooleanCallbackForwarder(callBack))
    }
}
