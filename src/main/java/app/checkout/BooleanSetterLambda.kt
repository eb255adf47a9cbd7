/*
 * Casts each untyped argument to Boolean and passes it to the wrapped callback.
 */
package app.checkout

class BooleanSetterLambda(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        callback.invoke(param as Boolean)
    }
}
