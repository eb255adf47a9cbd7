package app.formatting

import android.content.Context
import android.text.Html
import app.id664878.android.R
import app.id664878.android.network.models.asyncDashboard.Value
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.settings.SettingsData
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

/** Price, stock and date texts of the store, by its settings. */
object ProductFormatter {
    /** Whether the store's wish list is on; the start sets it from the init data. */
    var wishlistEnabled: Boolean = false

    fun isWishlistEnabled(): Boolean = wishlistEnabled

    /** The product's regular and current price, each after the store's currency symbol. */
    fun getPrices(product: Value, defaultData: DefaultData): Pair<String, String> {
        val symbol = Html.fromHtml(defaultData.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
        val price = product.price.orEmpty()
        return Pair(symbol + product.regular_price.orEmpty().ifEmpty { price }, symbol + price)
    }

    /** The price as the store shows it: its decimals, separators and currency position; "" for no price. */
    fun formatPrice(price: String, settings: SettingsData, currencySymbol: String): String {
        if (price.replace(currencySymbol, "").isBlank()) return ""
        val amount = BigDecimal(parsePrice(price, settings, currencySymbol)).setScale(setting(settings, "woocommerce_price_num_decimals", "2").toInt(), RoundingMode.HALF_UP)
        val digits = amount.abs().toPlainString().split('.')
        val whole = digits[0].reversed().chunked(3).joinToString(setting(settings, "woocommerce_price_thousand_sep", ",")).reversed()
        val number = (if (amount.signum() < 0) "-" else "") + whole +
            (digits.getOrNull(1)?.let { setting(settings, "woocommerce_price_decimal_sep", ".") + it } ?: "")
        return when (setting(settings, "woocommerce_currency_pos", "left")) {
            "right" -> number + currencySymbol
            "left_space" -> "$currencySymbol $number"
            "right_space" -> "$number $currencySymbol"
            else -> currencySymbol + number
        }
    }

    /** The amount in a price text: a plain number, or one in the store's own format. */
    fun parsePrice(price: String, settings: SettingsData, currencySymbol: String): Double {
        val text = price.replace(currencySymbol, "").replace('\u00A0', ' ').trim()
        return text.toDoubleOrNull() ?: text.replace(setting(settings, "woocommerce_price_thousand_sep", ","), "")
            .replace(setting(settings, "woocommerce_price_decimal_sep", "."), ".").toDouble()
    }

    /** The product's stock label and whether it is in stock. */
    fun getLabelInfo(context: Context, product: Value, token: String): Pair<String?, Boolean> {
        val quantity = product.stock_quantity
        return when {
            product.stock_status == "outofstock" -> Pair(context.getString(R.string.out_of_stock), false)
            quantity != null && quantity > 0 -> Pair(context.getString(R.string.stock_left, quantity), true)
            else -> Pair(context.getString(R.string.in_stock), true)
        }
    }

    /** An ISO date ("2026-11-02T10:00:00") in the given pattern; text that isn't one stays as it is. */
    fun formatDate(date: String?, pattern: String): String? {
        if (date == null) return null
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date) }.getOrNull() ?: return date
        return SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
    }

    /** A PHP date format ("F j, Y") as a SimpleDateFormat pattern ("MMMM d, yyyy"). */
    fun convertDateFormat(phpPattern: String): String {
        val out = StringBuilder()
        val literal = StringBuilder()
        fun flush() {
            if (literal.isNotEmpty()) out.append('\'').append(literal.toString().replace("'", "''")).append('\'')
            literal.clear()
        }
        var i = 0
        while (i < phpPattern.length) {
            val c = phpPattern[i]
            val mapped = PHP_DATE_LETTERS[c]
            when {
                c == '\\' && i + 1 < phpPattern.length -> literal.append(phpPattern[++i])
                mapped != null -> { flush(); out.append(mapped) }
                c.isLetter() -> literal.append(c)
                else -> { flush(); out.append(if (c == '\'') "''" else c.toString()) }
            }
            i++
        }
        flush()
        return out.toString()
    }

    private val PHP_DATE_LETTERS = mapOf(
        'd' to "dd", 'D' to "EEE", 'j' to "d", 'l' to "EEEE", 'N' to "u", 'S' to "", 'z' to "D",
        'W' to "w", 'F' to "MMMM", 'm' to "MM", 'M' to "MMM", 'n' to "M", 'Y' to "yyyy", 'y' to "yy",
        'a' to "a", 'A' to "a", 'g' to "h", 'G' to "H", 'h' to "hh", 'H' to "HH", 'i' to "mm",
        's' to "ss", 'v' to "SSS", 'e' to "zzzz", 'T' to "z", 'P' to "XXX", 'O' to "Z"
    )

    private fun setting(settings: SettingsData, id: String, default: String): String =
        settings.firstOrNull { it.id == id }?.value?.toString() ?: default
}
