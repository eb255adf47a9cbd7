/*
 * Logs each received boolean under the ValueOfIsIAP tag, then forwards the same value to the
 * stored callback.
 */
package app.custompost

import android.util.Log
import kotlin.jvm.internal.Lambda

class IapStatusLogger(
    callback: IapStatusCallback
) : Lambda<Unit>(1), (Boolean) -> Unit {

    val callback: (Boolean) -> Unit = callback

    override fun invoke(isIap: Boolean) {
        Log.i("ValueOfIsIAP", isIap.toString())
        callback.invoke(isIap)
    }
}
