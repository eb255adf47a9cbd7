/*
 * Function object that writes each received String into a Compose `MutableState`, replacing its
 * previous value.
 */
package app.checkout

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class StringStateUpdater(
    val state: MutableState<String>
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
