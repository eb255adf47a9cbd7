/*
 * Renders each paged post as a product card: onCreateViewHolder makes a bare ComposeView, and
 * onBindViewHolder fills it with ProductItemCard, handing over the item and this adapter. Colours
 * are picked once at construction from ThemeColors and its dark-mode flag, and one typography is
 * built over a single font family. The card reads everything back through the companion object,
 * which reaches the private getters and the builders that turn item fields into rating, price,
 * stock, discount and cart-button values. Every item must be a non-null PostComposeState; the diff
 * callback and bind cast to it and throw otherwise.
 */
package app.custompost

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.id664878.android.R
import android.util.Log
import androidx.compose.ui.graphics.Color
import theme.ThemeColors
import theme.ThemeModes.ThemeMode

class ComposePostListAdapter(
    context: Context,
    val listener: ProductActions,
    private val actionHandler: Function3<PostComposeState, Boolean, Int, Unit>,

    ) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(ComposeDiffCallback) {

    // Theme colors
    private val isDark = ThemeColors.themeMode == ThemeMode.DARK

    /**
     * Each colour is evaluated once, when the adapter is built, so a later theme switch shows only
     * in a new adapter. primaryColor and backgroundColor both come from ThemeColors.current().
     */
    private val primaryColor = ThemeColors.current()

    /**
     * Returned by both getTextColor and getPriceColor, so titles and prices share this colour.
     */
    private val secondaryColor =
        if (isDark) ThemeColors.darkAccent else ThemeColors.lightAccent
    /**
     * Feeds getRatingColor.
     */
    private val tertiaryColor = if (isDark) {
        ThemeColors.darkMuted
    } else {
        ThemeColors.lightMuted
    }

    /**
     * Feeds the cart button. In dark mode it equals secondaryColor (darkAccent); in light mode it
     * equals lightBorder, like borderColor.
     */
    private val accentColor = if (isDark) {
        ThemeColors.darkAccent
    } else {
        ThemeColors.lightBorder
    }

    /**
     * Used as the struck-through price colour through getStrikePriceColor.
     */
    private val dividerColor = if (isDark) {
        ThemeColors.darkDivider
    } else {
        ThemeColors.lightDivider
    }

    /**
     * Dark mode reuses the divider colour here, so in dark mode the border and the strike price
     * match.
     */
    private val borderColor = if (isDark) {
        ThemeColors.darkDivider
    } else {
        ThemeColors.lightBorder
    }

    private val backgroundColor = ThemeColors.current()

    /**
     * Passes the surface colour and the highlight to ThemeColors.blend; the result becomes the
     * card's image background.
     */
    private val highlightColor = ThemeColors.highlight.let { highlight ->
        ThemeColors.blend(ThemeColors.surface, highlight)
    }

    /**
     * Normal, Light and Medium all point to the same regular font file, and only Bold uses the
     * bold file. The ExtraBold styles below have no exact face, so Compose's weight matching picks
     * one of the listed faces.
     */
    private val fontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )

    /**
     * TextStyles maps h3 to the 12sp title, h4 to the 9sp rating, h5 to the 10sp bold price, h2 to
     * the 10sp medium small text and h6 to the 12sp quantity. No TextStyles method reads h1.
     */
    private val typography = Typography(
        h1 = TextStyle(
            fontSize = 10.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.ExtraBold
        ),
        h2 = TextStyle(
            fontSize = 10.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Medium
        ),
        h3 = TextStyle(
            fontSize = 12.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal
        ),
        h4 = TextStyle(
            fontSize = 9.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal
        ),
        h5 = TextStyle(
            fontSize = 10.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold
        ),
        h6 = TextStyle(
            fontSize = 12.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.ExtraBold
        )
    )

    /**
     * Treats two posts as the same item when their titles are equal, so distinct posts sharing a
     * title are diffed as one row. Their contents are then compared with PostComposeState's
     * equals. Both methods cast and throw for any other item type.
     */
    object ComposeDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            val old = oldItem as PostComposeState
            val new = newItem as PostComposeState
            return old.title == new.title
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

            return (oldItem as PostComposeState) == (newItem as PostComposeState)
        }
    }
    /**
     * Backs isCartEnabled. Example: count 2, imageAlign "In stock", buttonText "simple", showImage
     * true and ready false give true; the same item with ready true gives false.
     */
    private fun isAddToCartVisible(item: PostComposeState): Boolean {


        // Logs the five deciding fields on every call.
        Log.i(
            "ValueOfCartVisibility",
            "" + item.imageAlign + " :: " + item.count + " :: " + item.buttonText + " :: " + item.showImage + " :: " + item.ready
        )

        // All of these must hold: count non-zero, imageAlign not exactly "Out of stock",
        // buttonText exactly "simple", showImage true and ready false. The matches are
        // case-sensitive.
        return item.count != 0 && item.imageAlign != "Out of stock" && !item.buttonText.isNullOrEmpty() && item.buttonText == "simple" && (item.showImage && !item.ready)
    }

    /**
     * Every view type gets a fresh, empty ComposeView; no layout is inflated, and the content is
     * set only in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ComposeViewHolder(
            ComposeView(
                parent.context,
            )
        )
    }

    /**
     * Needs a loaded item at position: if getItem returns null or anything other than a
     * PostComposeState, the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ComposeViewHolder

        val item = getItem(position) as PostComposeState

        // setContent replaces whatever a recycled view showed before, so the holder renders the
        // item just bound.
        vh.composeView.setContent {
            ProductItemCard(
                item = item, adapter = this@ComposePostListAdapter
            ).RenderContent()
        }
    }

    /**
     * These getters only expose the construction-time fields to the companion object.
     */
    private fun getSecondaryColor(): Color {
        return secondaryColor
    }

    private fun getDividerColor(): Color {
        return dividerColor
    }

    private fun getPrimaryColor(): Color {
        return primaryColor
    }

    private fun getAccentColor(): Color {
        return accentColor
    }

    private fun getTertiaryColor(): Color {
        return tertiaryColor
    }

    private fun getHighlightColor(): Color {
        return highlightColor
    }

    private fun getBackgroundColor(): Color {
        return backgroundColor
    }

    private fun getTypography(): Typography {
        return typography
    }

    private fun getBorderColor(): Color {
        return borderColor
    }

    /**
     * The label appears only in single-column layouts. Example: columns 1 and imageAlign "In
     * stock" give "In stock"; columns 2 gives "" whatever imageAlign holds.
     */
    private fun getStatusLabel(item: PostComposeState): String {
        return if (item.columns == 1 && item.imageAlign.isNotEmpty()) {
            item.imageAlign
        } else ""
    }

    /**
     * The loading flag is read as in stock. The pair comes back as (foreground, background), the
     * reverse of the order the two are declared in; loading true picks the first literal of each
     * line.
     */
    private fun getStatusColors(item: PostComposeState): Pair<String, String> {
        val inStock = item.loading

        val background = if (inStock) "#eefff4" else "#fff1f2"
        val foreground = if (inStock) "#58D16C" else "#ff0000"

        return Pair(foreground, background)
    }

    /**
     * A null or empty label gives 0f and "4.5" gives 4.5f; text that isn't a number throws from
     * toFloat.
     */
    private fun parseRating(item: PostComposeState): Float {
        return item.label.takeIf { !it.isNullOrEmpty() }?.toFloat() ?: 0f
    }

    /**
     * The first value says whether to show the rating at all (expanded), and the second is the
     * count in parentheses. Expanded with ratingCount 12 gives (true, "(12)"); not expanded gives
     * (false, "").
     */
    private fun buildRatingBadge(item: PostComposeState): Pair<Boolean, String> {
        return if (item.expanded) {
            if (item.ratingCount.toString().isNotEmpty()) {
                Pair(true, "(${item.ratingCount})")
            } else Pair(true, "")
        } else {
            Pair(false, "")
        }
    }

    private fun buildPriceText(item: PostComposeState): Pair<String, String> {
        // subtitle holds the numeric regular price. Empty or non-numeric text counts as 0f and so
        // hides the struck-through price.
        val regularPrice = item.subtitle.toFloatOrNull() ?: 0f

        val formattedRegularPrice = item.headerText
        val formattedSalePrice = item.footerText

        // Both start empty so that an untaken branch yields "". With footerText and headerText
        // both empty, the result is ("", "").
        var regularText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        var saleText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)

        // With footerText present, a non-zero regular price and a true visible flag show headerText
        // struck through plus footerText; otherwise only footerText. Without footerText, only
        // headerText shows.
        if (!item.footerText.isNullOrEmpty()) {
            // Example: footerText "8.00", subtitle "10" and visible true put headerText in the
            // first slot and footerText in the second. With visible false, footerText goes in the
            // first slot and the second stays empty.
            if (regularPrice != 0f && item.visible) {

                regularText = Html.fromHtml(
                    "<s><font color='#a1a1a1'>$formattedRegularPrice</font></s>",
                    Html.FROM_HTML_MODE_COMPACT
                )

                saleText = Html.fromHtml(
                    "<font color='#000000'> ${formattedSalePrice}</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )

            } else {
                regularText = Html.fromHtml(
                    "<font color='#000000'> ${formattedSalePrice}</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
        } else if (item.headerText.isNotEmpty()) {
            regularText = Html.fromHtml(
                "<font color='#000000'>$formattedRegularPrice</font>", Html.FROM_HTML_MODE_COMPACT
            )
        }

        // toString drops the strike-through and colour spans, so the pair carries plain text only.
        // Each string is parsed as HTML once more before being turned back into a String.
        return Pair(
            Html.fromHtml(regularText.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
            Html.fromHtml(saleText.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
        )
    }

    /**
     * Returns (background colour, text colour, label); an item that isn't submitted gets three
     * empty strings.
     */
    private fun buildDiscountText(item: PostComposeState): Triple<String, String, String> {
        if (!item.submitted) return Triple("", "", "")

        // colorHex and iconUrl are passed through unchanged as the badge's background and text
        // colours.
        val backgroundColour = item.colorHex
        val textColour = item.iconUrl
        val percent = item.discountPercent

        val discountLabel = when {
            // A padding of 0 forces a bare "%". Otherwise a percent of "15" gives "15%", while "0" or
            // empty gives "%". Text that isn't numeric throws from toInt.
            item.padding == 0 -> "%"
            percent.length > 0 && percent.toInt() != 0 -> percent + "%"
            else -> "%"
        }

        return Triple(backgroundColour, textColour, discountLabel)
    }


    /**
     * Holds the ComposeView so that onBindViewHolder can call setContent on it.
     */
    class ComposeViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    /** The card's text styles, from the adapter's typography. */
    class TextStyles(private val typography: Typography) {
        fun titleStyle() = typography.h3
        fun ratingStyle() = typography.h4
        fun priceStyle() = typography.h5
        fun smallStyle() = typography.h2
        fun quantityStyle() = typography.h6
    }

    /** What ProductItemCard reads of its adapter: colours, styles and the item's texts. */
    companion object {
        @JvmStatic fun getBackgroundColor(adapter: ComposePostListAdapter) = adapter.getBackgroundColor()
        @JvmStatic fun getBorderColor(adapter: ComposePostListAdapter) = adapter.getBorderColor()
        @JvmStatic fun getImageBackgroundColor(adapter: ComposePostListAdapter) = adapter.getHighlightColor()
        /**
         * getTextColor and getPriceColor return the same colour.
         */
        @JvmStatic fun getTextColor(adapter: ComposePostListAdapter) = adapter.getSecondaryColor()
        @JvmStatic fun getRatingColor(adapter: ComposePostListAdapter) = adapter.getTertiaryColor()
        @JvmStatic fun getStrikePriceColor(adapter: ComposePostListAdapter) = adapter.getDividerColor()
        @JvmStatic fun getPriceColor(adapter: ComposePostListAdapter) = adapter.getSecondaryColor()
        @JvmStatic fun getCartButtonColor(adapter: ComposePostListAdapter) = adapter.getAccentColor()
        /**
         * Wraps the typography in a new TextStyles on each call.
         */
        @JvmStatic fun getTextStyles(adapter: ComposePostListAdapter) = TextStyles(adapter.getTypography())
        @JvmStatic fun getRatingInfo(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.buildRatingBadge(item)
        @JvmStatic fun getRating(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.parseRating(item)
        @JvmStatic fun getPriceInfo(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.buildPriceText(item)
        @JvmStatic fun getStockLabel(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.getStatusLabel(item)
        @JvmStatic fun getStockInfo(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.getStatusColors(item)
        @JvmStatic fun getDiscountInfo(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.buildDiscountText(item)
        /**
         * Each call also writes the log line in isAddToCartVisible.
         */
        @JvmStatic fun isCartEnabled(item: PostComposeState, adapter: ComposePostListAdapter) = adapter.isAddToCartVisible(item)
    }
}
