/*
 * Wraps a one-argument Boolean function as a `Lambda` subclass that passes every `invoke` call on
 * to it.
 */
package app.checkout

import kotlin.jvm.internal.Lambda

class BooleanCallback(
    callback: BooleanCallbackLambda
) : Lambda<Unit>(1), (Boolean) -> Unit {

    val callback: (Boolean) -> Unit = callback

    override fun invoke(value: Boolean) {
        callback(value)
    }
}
