/*
 * Writes each untyped argument, cast to String, into the wrapped MutableState's value.
 */
package app.checkout

import androidx.compose.runtime.MutableState

class StateValueLambda(private val state: MutableState<String>) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        state.value = param as String
    }
}
