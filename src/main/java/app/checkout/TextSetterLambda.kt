/*
 * Sets the label text found through the holder's binding, read at each call, from a String
 * argument.
 */
package app.checkout

class TextSetterLambda(private val owner: BindingHolder) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        owner.binding.content.label.text = param as String
    }
}
