/*
 * Accepts a new string into the shared state only when TextUtils.isDigitsOnly passes, so input
 * like "12a" leaves the old value.
 */
package app.checkout

import android.text.TextUtils
import androidx.compose.runtime.MutableState

public class DigitsOnlyUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(string: String) {
        if (TextUtils.isDigitsOnly(string)) state.value = string
    }
}
