/*
 * Flips the expanded flag on each call, but does nothing while the items list is null or empty, so
 * the flag cannot change then.
 */
package app.checkout

import androidx.compose.runtime.MutableState

public class ExpandToggle(
    private val items: MutableState<ArrayList<String>>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!items.value.isNullOrEmpty()) expanded.value = !expanded.value
    }
}
