/*
 * Forwards each untyped argument to a Boolean callback; a null or non-Boolean argument throws.
 */
package app.checkout

class BooleanCallbackLambda(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        callback.invoke(param as Boolean)
    }
}
