/*
 * Draws one dropdown entry's text in the app font, at medium weight, in the fragment's text
 * colour.
 */
package app.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import theme.appFontFamily

/** A dropdown entry's text. */
internal class DropdownItemLabel(private val item: String, private val fragment: CheckoutFragment) {
    /**
     * scope is taken only so this can be called from inside DropdownMenuItem's row content.
     */
    @Composable
    fun invoke(scope: RowScope) {
        Text(item, fontFamily = appFontFamily, fontWeight = FontWeight.Medium, color = fragment.textColor)
    }
}
