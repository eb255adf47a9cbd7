package app.custompost

import b0.DebugLog
import kotlin.jvm.internal.Lambda

class IapStatusLogger(
    callback: IapStatusCallback
) : Lambda<Unit>(1), (Boolean) -> Unit {

    val callback: (Boolean) -> Unit = callback

    /**
     * Logs before forwarding, so the value is recorded even if the callback throws.
     */
    override fun invoke(isIap: Boolean) {
        DebugLog.i("ValueOfIsIAP", isIap.toString())
        callback.invoke(isIap)
    }
}
