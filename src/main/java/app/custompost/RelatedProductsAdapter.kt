/*
 * Binds a fixed list of product states to a RecyclerView and renders each row as a Compose product
 * card inside its own ComposeView. Colours and a Typography are resolved from the theme once, at
 * construction. Static companion getters expose them and take the adapter as a parameter. Other
 * static helpers turn a PostComposeState into display values: cart visibility, rating, stock
 * label, status colours, price text and the discount badge.
 */
package app.custompost

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import app.id664878.android.R
import android.util.Log
import theme.ThemeColors
import theme.ThemeModes

class RelatedProductsAdapter(
    context: Context,
    val actions: ProductActions,
    private val items: List<PostComposeState>,
    private val onItemAction: (PostComposeState, Boolean, Int) -> Unit,
) :
    RecyclerView.Adapter<RelatedProductsAdapter.ProductViewHolder>() {

    /**
     * Each colour is fixed in init from the theme mode current at construction, so a later theme
     * switch needs a new adapter.
     */
    private val primaryColor: Long
    private val accentColor: Long
    private val surfaceColor: Long
    private val borderColor: Long
    private val secondaryColor: Long
    private val backgroundColor: Long
    private val highlightColor: Long
    private val titleColor: Long

    private val textStyles: Typography

    /**
     * Dark mode picks the dark palette entry, and any other mode falls back to the light one;
     * surface and background both come from the same surface colour.
     */
    init {
        surfaceColor = ThemeColors.obtainSurfaceColor().toLong()
        titleColor =
            if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkTitleText
                .toLong() else ThemeColors.lightTitleText.toLong()

        // In dark mode this equals titleColor, since both read the dark title text colour.
        primaryColor =
            if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkTitleText
                .toLong() else ThemeColors.lightPrimaryText.toLong()
        borderColor =
            if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkHeaderFooterDiv
                .toLong() else ThemeColors.lightHeaderFooterDiv.toLong()
        highlightColor =
            if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkSecondaryText
                .toLong() else ThemeColors.lightSecondaryText.toLong()

        // Light mode uses the header and footer divider colour here rather than a secondary text
        // colour.
        secondaryColor =       if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkSecondaryText
            .toLong() else ThemeColors.lightHeaderFooterDiv.toLong()
        backgroundColor = ThemeColors.obtainSurfaceColor().toLong()
        accentColor = ThemeColors.getColorWithDefault(
            ThemeColors.newAccentDark,
            ThemeColors.newAccentLight
        )

        // Only the bold weight uses the bold font file; every other weight uses the regular file.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.Medium),
            Font(R.font.axiforma_bold, FontWeight.Bold)
        )

        // h1 and h6 ask for ExtraBold, which the family lacks, so font matching resolves them to
        // the nearest listed weight.
        textStyles = Typography(
            h1 = TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fontFamily
            ),
            h2 = TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily
            ),h3 = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            ),
            h4 = TextStyle(
                fontSize = 9.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            ),
            h5 = TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            ),
            h6 = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fontFamily
            )
        )
    }

    /**
     * The count comes straight from the list handed to the constructor, and the adapter never
     * changes that list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Logs on every bind, then replaces the view's composition with a card for this position, so a
     * recycled holder shows only the new item.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        Log.i(tag, "List size inside the adapter of related products is ----------------" + items.size)
        val bindItem = items[position]
        holder.composeView.setContent {
            Column {
                ProductCardContent(bindItem, this@RelatedProductsAdapter).Render()
            }
        }
    }

    /**
     * Each holder is a bare ComposeView that fills the parent's width and sizes its height to the
     * card content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val composeView = ComposeView(parent.context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
        return ProductViewHolder(composeView)
    }

    /**
     * Keeps the ComposeView typed so that binding can call setContent without a cast.
     */
    class ProductViewHolder(val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView)

    companion object {
        private const val tag = "Base Library"

        /**
         * Shows the cart button only when count is non-zero, imageAlign is non-empty and not "Out
         * of stock", buttonText is "simple", showImage is true and ready is anything but true. For
         * example, count 0 gives false whatever the rest holds. Count 1 with imageAlign "In
         * stock", buttonText "simple", showImage true and ready false gives true.
         */
        @JvmStatic
        fun isCartVisible(item: PostComposeState, adapter: RelatedProductsAdapter): Boolean {
            Log.i(
                "ValueOfCartVisibility",
                "${item.postId} ->>>>>>>>> ${item.imageAlign} :: ${item.count} :: ${item.buttonText} :: ${item.showImage} :: ${item.ready}"
            )

            if(item.count != 0) {
                if (item.imageAlign.isNotEmpty() && item.imageAlign != "Out of stock") {
                    return !item.buttonText.isNullOrEmpty() && item.buttonText == "simple" && item.showImage && item.ready != true
                } else return false
            }else return false
        }

        /**
         * These getters only read the values fixed in init, so callers see the theme captured at
         * construction.
         */
        @JvmStatic
        fun getSurfaceColor(adapter: RelatedProductsAdapter): Long = adapter.surfaceColor

        @JvmStatic
        fun getTitleColor(adapter: RelatedProductsAdapter): Long = adapter.titleColor

        @JvmStatic
        fun getHighlightColor(adapter: RelatedProductsAdapter): Long = adapter.highlightColor

        @JvmStatic
        fun getPrimaryColor(adapter: RelatedProductsAdapter): Long = adapter.primaryColor

        @JvmStatic
        fun getAccentColor(adapter: RelatedProductsAdapter): Long = adapter.accentColor

        @JvmStatic
        fun getBackgroundColor(adapter: RelatedProductsAdapter): Long = adapter.backgroundColor

        @JvmStatic
        fun getBorderColor(adapter: RelatedProductsAdapter): Long = adapter.borderColor

        @JvmStatic
        fun getSecondaryColor(adapter: RelatedProductsAdapter): Long = adapter.secondaryColor

        @JvmStatic
        fun getTextStyles(adapter: RelatedProductsAdapter): Typography = adapter.textStyles

        /**
         * A non-empty label is parsed as the rating, so "4.5" gives 4.5f, while null or empty
         * gives 0f. Non-numeric text makes toFloat throw NumberFormatException.
         */
        @JvmStatic
        fun parseRating(item: PostComposeState, adapter: RelatedProductsAdapter): Float {
            val label = item.label
            return if (!label.isNullOrEmpty()) {
                label.toFloat()
            } else {
                0f
            }
        }

        /**
         * Only single-column items get the stock text; any other column count, or an empty
         * imageAlign, yields an empty string.
         */
        @JvmStatic
        fun getStockLabel(item: PostComposeState, adapter: RelatedProductsAdapter): String {
            return if (item.columns == 1 && item.imageAlign.isNotEmpty()) {
                item.imageAlign
            } else {
                ""
            }
        }

        /**
         * The hex pair is chosen by item.loading alone and returned as (foreground, background).
         */
        @JvmStatic
        fun buildStatusColors(item: PostComposeState, adapter: RelatedProductsAdapter): Pair<String, String> {
            val inStock = item.loading
            val background = if (inStock) "#eefff4" else "#fff1f2"
            val foreground = if (inStock) "#58D16C" else "#ff0000"
            return Pair(foreground, background)
        }

        // The first text is the struck-through regular price when on sale, otherwise the shown price.
        @JvmStatic
        fun buildPriceText(item: PostComposeState, adapter: RelatedProductsAdapter): Pair<String, String> {
            // A subtitle that is not a number, such as "", becomes 0f. Like item.visible being
            // false, that shows only the sale price, without the struck-through regular price.
            val regularPrice = item.subtitle
            val regularPriceValue = regularPrice.toFloatOrNull() ?: 0f
            val formattedRegularPrice = item.headerText
            val formattedSalePrice = item.footerText

            var regularText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            var saleText: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)

            // Take subtitle "20", visible true, headerText "$20" and footerText "$15": the first
            // text is "$20" struck through and the second is " $15". With no sale price, only
            // headerText fills the first text and the second stays empty.
            if (!formattedSalePrice.isNullOrEmpty()) {
                if (regularPriceValue == 0f || !item.visible) {
                    regularText =
                        Html.fromHtml("<font color='#000000'> $formattedSalePrice</font>", Html.FROM_HTML_MODE_COMPACT)
                } else {
                    regularText =
                        Html.fromHtml("<s><font color='#a1a1a1'>$formattedRegularPrice</font></s>", Html.FROM_HTML_MODE_COMPACT)
                    saleText =
                        Html.fromHtml("<font color='#000000'> $formattedSalePrice</font>", Html.FROM_HTML_MODE_COMPACT)
                }
            } else if (!item.headerText.isNullOrEmpty()) {
                regularText =
                    Html.fromHtml("<font color='#000000'>$formattedRegularPrice</font>", Html.FROM_HTML_MODE_COMPACT)
            }

            // Converting each Spanned to a String drops its strike and colour spans, so both
            // returned strings are plain text.
            return Pair(
                Html.fromHtml(regularText.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
                Html.fromHtml(saleText.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
            )
        }

        @JvmStatic
        fun buildRatingText(item: PostComposeState, adapter: RelatedProductsAdapter): Pair<Boolean, String> {
            // Expanded items flag the rating as shown and wrap the count in parentheses, so 12
            // becomes "(12)"; collapsed items return (false, "").
            return if (item.expanded) {
                if (item.ratingCount.toString().isNotEmpty()) {
                    Pair(true, "(${item.ratingCount})")
                } else {
                    Pair(true, "")
                }
            } else {
                Pair(false, "")
            }
        }

        @JvmStatic
        fun buildDiscountText(
            item: PostComposeState,
            adapter: RelatedProductsAdapter
        ): Triple<String, String, String> {
            var backgroundColour = ""
            var label = ""
            var textColour = ""

            // Items that are not submitted get three empty strings. Submitted items always take
            // colorHex as the background and iconUrl as the text colour; only the label varies.
            if (item.submitted) {
                backgroundColour = item.colorHex
                label = "%"
                // A padding of 0 keeps the bare "%". Otherwise a non-zero discountPercent such as
                // "25" gives "25%", while "0" or an empty value keeps "%". A non-integer percent
                // like "12.5" makes toInt throw NumberFormatException.
                if (item.padding == 0) {
                    textColour = item.iconUrl
                } else if (item.discountPercent.isNotEmpty() &&
                    item.discountPercent.toInt() != 0
                ) {
                    textColour = item.iconUrl
                    label = item.discountPercent + "%"
                } else {
                    textColour = item.iconUrl
                }
            }

            // The order is (background colour, text colour, label), which differs from the declaration order.
            return Triple(backgroundColour, textColour, label)
        }
    }
}
