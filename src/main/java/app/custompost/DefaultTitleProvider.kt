/*
 * Builds a fresh title state each time it is invoked, seeded from the state's draft when one
 * exists and otherwise from the supplied default.
 */
package app.custompost

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Provider for default or resolved title state.
 */
class DefaultTitleProvider(
    private val state: PostComposeState,
    private val defaultTitle: String
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        // Any non-null draft is used as it is.
        val title = state.draft ?: defaultTitle
        return mutableStateOf(title)
    }
}
