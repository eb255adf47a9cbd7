/*
 * Ignores its Boolean and calls onSubmit on the view's callbacks, if getCallbacks returns any.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView

private class ReloadLambda(
    private val view: AMSPostListComposeView,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        view.getCallbacks()?.onSubmit()
    }
}
