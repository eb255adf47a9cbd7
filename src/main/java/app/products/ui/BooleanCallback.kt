/*
 * Wraps a (Boolean) -> Unit function and passes each value to it unchanged.
 */
package app.products.ui

class BooleanCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
