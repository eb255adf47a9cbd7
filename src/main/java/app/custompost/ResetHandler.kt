/*
 * Ignores the boolean it receives and triggers the view listener's submit, doing nothing when the
 * listener is null.
 */
package app.custompost

import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class ResetHandler(
    val view: AMSPostListComposeView
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(state: Boolean) {
        view.listener?.onSubmit()
    }
}
