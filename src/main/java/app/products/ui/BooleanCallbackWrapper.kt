/*
 * Passes every Boolean it receives straight to the wrapped callback and adds no behaviour of its
 * own.
 */
package app.products.ui

class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
