/*
 * Checks the price and date helpers of ProductFormatter against store settings built in memory.
 * Prices are formatted and parsed with the store's separators, decimal count and symbol position.
 * PHP-style date format strings are turned into Java patterns, and those patterns then format ISO
 * timestamps.
 */
package app.formatting

import app.id664878.android.network.models.settings.SettingsData
import app.id664878.android.network.models.settings.SettingsDataItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductFormatterTest {
    /**
     * Builds a SettingsData holding the four store keys the formatter reads, so each case states
     * its whole format in one call.
     */
    private fun settings(position: String, thousand: String, decimal: String, decimals: String) = SettingsData().apply {
        add(SettingsDataItem("woocommerce_currency_pos", position))
        add(SettingsDataItem("woocommerce_price_thousand_sep", thousand))
        add(SettingsDataItem("woocommerce_price_decimal_sep", decimal))
        add(SettingsDataItem("woocommerce_price_num_decimals", decimals))
    }

    @Test
    fun pricesFollowTheStoresFormat() {
        // With "right_space", "." for thousands, "," for decimals and 2 decimals, 1234567.5
        // becomes "1.234.567,50 €", and the leading symbol in the input is dropped first.
        val european = settings("right_space", ".", ",", "2")
        assertEquals("1.234.567,50 €", ProductFormatter.formatPrice("€1234567.5", european, "€"))
        assertEquals(1234.5, ProductFormatter.parsePrice("1.234,50 €", european, "€"), 0.0)
        // With 0 decimals, 1234.5 becomes "$1,235", so this half is rounded up.
        assertEquals("$1,235", ProductFormatter.formatPrice("1234.5", settings("left", ",", ".", "0"), "$"))
        // A price that is only the symbol has no digits, so it formats to an empty string.
        assertEquals("", ProductFormatter.formatPrice("$", settings("left", ",", ".", "2"), "$"))
    }

    @Test
    fun phpDateFormatsBecomeJavaPatterns() {
        assertEquals("MMMM d, yyyy", ProductFormatter.convertDateFormat("F j, Y"))
        // Backslash-escaped letters become quoted literal text ('at'), while d, m, Y, H and i map
        // to dd, MM, yyyy, HH and mm.
        assertEquals("dd/MM/yyyy 'at' HH:mm", ProductFormatter.convertDateFormat("d/m/Y \\a\\t H:i"))
        assertEquals("02/03/2026 at 10:05", ProductFormatter.formatDate("2026-03-02T10:05:00", ProductFormatter.convertDateFormat("d/m/Y \\a\\t H:i")))
        // Text that does not parse as a date comes back unchanged.
        assertEquals("soon", ProductFormatter.formatDate("soon", "yyyy"))
    }
}
