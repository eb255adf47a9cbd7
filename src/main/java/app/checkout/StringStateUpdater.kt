package app.checkout

import kotlin.jvm.internal.Lambda

class StringStateUpdater(
    val state: StateHolder<String>
) : Lambda<Unit>(1), (String) -> Unit {

    /**
     * Each call replaces the held string, whatever its content, even when empty.
     */
    override fun invoke(value: String) {
        state.value = value
    }
}
