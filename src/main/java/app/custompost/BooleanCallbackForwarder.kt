/*
 * Wraps a boolean callback and passes each value it receives straight through to it.
 */
package app.custompost

import kotlin.jvm.internal.Lambda

class BooleanCallbackForwarder(
    val callback: (Boolean) -> Unit
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
