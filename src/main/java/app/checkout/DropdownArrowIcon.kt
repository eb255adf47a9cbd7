package app.checkout

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

/**
 * The dropdown field's arrow icon, with an empty content description, tinted with the fragment's
 * text colour.
 */
internal class DropdownArrowIcon(
    private val fragment: CheckoutFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tint follows fragment.textColor, so the icon matches the text drawn beside it.
        Icon(Icons.Filled.ArrowDropDown, "", tint = fragment.textColor)
    }
}
