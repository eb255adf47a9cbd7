package cartorders

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.id664878.android.R
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.cart.CartProductItem
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.settings.SettingsData
import app.util.EffectHelper
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions
import common.LanguageIdFailureListener
import common.LanguageIdSuccessListener
import theme.ThemeColors
import theme.ThemeModes.ThemeMode
import app.formatting.ProductFormatter
import java.math.BigDecimal
import java.util.ArrayList

/**
 * [CartAdapter] is a [RecyclerView.Adapter] that manages product items in the
 * Cart screen. It handles the display of item details, price calculations,
 * image loading, and user interactions like quantity adjustments
 * and item removal.
 *
 * @property context The context used to access resources and services.
 * @property items The list of [CartProductItem] models to be displayed.
 * @property onCartAction Callback invoked when a quantity change or
 * removal action occurs.
 */
class CartAdapter(
    private val context: Context,
    private val items: ArrayList<CartProductItem>,
    private val onCartAction: (item: CartProductItem, isPlus: Boolean,
                               position: Int, dir: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ── Theme-driven colours (resolved once at construction time) ─────────────
    private val nameTextColor      = ThemeColors.selectColor(ThemeColors.darkThemeText, ThemeColors.lightThemeText)
    /**
     * Colours are resolved once per adapter, so a theme switch shows only in a newly built
     * adapter.
     */
    private val variationTextColor = ThemeColors.selectColor(ThemeColors.darkThemeSubtext, ThemeColors.lightThemeSubtext)
    private val deleteIconColor    = ThemeColors.selectColor(ThemeColors.darkThemeSubtext, ThemeColors.lightThemeSubtext)
    /**
     * In light mode the step icons take the light text colour, not an icon colour.
     */
    private val stepIconColor      = if (ThemeColors.themeMode == ThemeMode.DARK)
        ThemeColors.darkThemeIcon else ThemeColors.lightThemeText
    private val quantityTextColor  = if (ThemeColors.themeMode != ThemeMode.DARK)
        ThemeColors.lightThemeAccent else ThemeColors.darkThemeText


    override fun getItemCount(): Int = items.size

    /**
     * Binds the product data to the view holder.
     *
     * Populates the product name, variation summary, pricing, quantity, and image.
     * Configures interactive listeners for quantity updates (plus/minus) and
     * item deletion.
     *
     * @param holder The view holder for the current position.
     * @param position The adapter position of the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only ever returns CartViewHolder, so this cast holds for every row.
        val viewHolder = holder as CartViewHolder
        // position must lie within items.size, or indexing throws.
        val item = items[position]

        // Bind prices
        bindPrices(item, viewHolder)

        val imageUrl = item.imageUrl
        val imageView = viewHolder.productImage
        imageView.load(imageUrl)

        // Bind product name and register it for translation
        val nameTextView = viewHolder.nameText
        // The raw name is shown at once; the translation binders overwrite it later if they
        // produce text.
        nameTextView.text = item.name
        EffectHelper.bindTranslation(item.name, CartNameBinder(viewHolder))

        // Identify the language of the product name; the result is handed to
        // CartTitleTranslator, which translates the name when identification succeeded.
        val onLanguageIdentified = CartTitleTranslator(item, viewHolder)
        // Must lie between 0 and 1.
        val confidenceThreshold = 0.9f
        val options = LanguageIdentificationOptions.Builder().setConfidenceThreshold(confidenceThreshold).build()
        // A new identifier is built on every bind, so each row that scrolls into view starts its
        // own identification; it is closed once that identification completes.
        val identifier = LanguageIdentification.getClient(options)
        // Success and failure listeners both wrap the same CartTitleTranslator, which translates
        // only when the result's first value is true.
        identifier.identifyLanguage(item.name)
            .addOnSuccessListener(LanguageIdSuccessListener(onLanguageIdentified))
            .addOnFailureListener(LanguageIdFailureListener(onLanguageIdentified))
            .addOnCompleteListener { identifier.close() }

        nameTextView.setTextColor(nameTextColor.toArgb())

        // Variation text colour
        val variationsTextView = viewHolder.variationsText
        variationsTextView.setTextColor(variationTextColor.toArgb())

        // Quantity text colour
        val quantityTextView = viewHolder.quantityText
        quantityTextView.setTextColor(quantityTextColor.toArgb())

        // Step-row icons use the theme-dependent colour
        viewHolder.plusIcon .setColorFilter(stepIconColor.toArgb())
        viewHolder.minusIcon.setColorFilter(stepIconColor.toArgb())

        // Apply the converted integer color to the delete icon
        viewHolder.deleteIcon.setColorFilter(deleteIconColor.toArgb())

        // Quantity row background follows the app's theme mode.
        val addToCartBackground = if (ThemeColors.themeMode == ThemeMode.DARK)
            // Chosen on every bind, unlike the colour fields above.
            R.drawable.add_to_cart_page_dark
        else
            R.drawable.add_to_cart_page
        viewHolder.addToCartLayout.setBackgroundResource(addToCartBackground)

        // Shimmer placeholder shown until the product image finishes loading.
        val shimmerLoadSideDirection = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800L)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()
        // A new shimmer drawable is built on every bind and shown until the image arrives.
        val shimmerDrawable = ShimmerDrawable().apply {
            setShimmer(shimmerLoadSideDirection)
        }

        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context).apply {
                data(imageUrl)
                target(imageView)
                placeholder(shimmerDrawable)
                // If loading fails, the img_placeholder drawable replaces the shimmer.
                error(ResourcesCompat.getDrawable(imageView.resources, R.drawable.img_placeholder, null))
                // All four corners are rounded by 20.
                transformations(
                    arrayOf<Transformation>(RoundedCornersTransformation(20f, 20f, 20f, 20f)).toList()
                )
            }.build()
        )

        variationsTextView.text = item.attributes

        // Register the variation list for translation
        // The raw attributes stay visible until the translation callback replaces them.
        EffectHelper.bindTranslation(item.attributes, VariationsTextBinder(viewHolder))


        val deleteIcon = viewHolder.deleteIcon
        // Delete and minus both pass isPlus false; the last argument tells them apart (0 delete, 1
        // plus, 2 minus).
        deleteIcon.setOnClickListener {
            // position is captured at bind time, not read when the click happens.
            onCartAction(item, false, position, 0)
        }

        // Hide attributes if it's completely blank
        if (item.attributes.isEmpty()) {
            // Only the empty string hides the row; whitespace-only attributes stay visible.
            viewHolder.variationsText.visibility = View.GONE
        } else {
            viewHolder.variationsText.visibility = View.VISIBLE
        }

        // Bind listeners for plus and minus buttons
        viewHolder.plusIcon.setOnClickListener {
            onCartAction(item, true, position, 1)
        }

        viewHolder.minusIcon.setOnClickListener {
            onCartAction(item, false, position, 2)
        }

        // Bind quantity
        quantityTextView.text = item.quantity

    }

    /**
     * Inflates the entry layout for a cart product item.
     */
    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cart_product_list_background, parent, false)
        return CartViewHolder(view)
    }

    /**
     * Formats and displays pricing information, handling discounted
     * prices and the store's currency symbol.
     *
     * @param item The current product item.
     * @param holder The active cell visual holder.
     */
    private fun bindPrices(
        item: CartProductItem,
        holder: CartViewHolder
    ) {
        // The instance is created if missing before each ApiData getter is called.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val defaultData: DefaultData = ApiData.getDefaultData(context)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settings: SettingsData = ApiData.getSettingsData(context)


        // Apply preferences
        val currencySymbol = Html.fromHtml(
            defaultData.currency_symbol ?: "",
            Html.FROM_HTML_MODE_COMPACT
        ).toString()

        // Assigned inside the try; the catch returns, so all three are definitely set afterwards.
        val facePriceStr: String
        val strikePriceStr: String
        val isNotOnSale: Boolean
        try {
            // An empty price string counts as 0.0 instead of being parsed.
            val currentPrice =
                if (item.price.isNotEmpty()) ProductFormatter.parsePrice(item.price, settings, currencySymbol) else 0.0
            val regularPrice =
                if (item.oldPrice.isNotEmpty()) ProductFormatter.parsePrice(item.oldPrice, settings, currencySymbol) else 0.0

            // Going through BigDecimal avoids exponent notation, e.g. 1.0E7 becomes "10000000"
            // before formatting.
            facePriceStr = ProductFormatter.formatPrice(
                BigDecimal(currentPrice.toString()).toPlainString(), settings, currencySymbol
            )

            strikePriceStr = ProductFormatter.formatPrice(
                BigDecimal(regularPrice.toString()).toPlainString(), settings, currencySymbol
            )

            // Any non-zero old price shows the strike-through layout, even when it equals the
            // current price.
            isNotOnSale = regularPrice == 0.0
        } catch (e: Exception) {
            // On a parse or format failure the row shows its price as given.
            e.printStackTrace()
            holder.costText.text = item.price
            return
        }

        val textView = holder.costText
        try {
            // The light markup is set first and replaced when the theme is dark.
            if (isNotOnSale) {
                textView.text = Html.fromHtml(
                    "<b><font color=#333333>$facePriceStr</font></b>",
                    Html.FROM_HTML_MODE_COMPACT
                )

                // Light background + dark variant
                if (ThemeColors.themeMode == ThemeMode.DARK) {
                    textView.text = Html.fromHtml(
                        "<b><font color=#FFFFFF>$facePriceStr</font></b>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }

            } else {

                // The struck-through regular price comes first, followed by the current price.
                textView.text = Html.fromHtml(
                    "<s><b><font color=#a1a1a1>$strikePriceStr</font></b></s> <font color=#333333>$facePriceStr</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )

                // Light background + dark variant
                if (ThemeColors.themeMode == ThemeMode.DARK) {

                    textView.text = Html.fromHtml(
                        "<s><b><font color=#525252>$strikePriceStr</font></b></s> <font color=#FFFFFF>$facePriceStr</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Internal ViewHolder caching references to the UI components.
     */
    class CartViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
        /**
         * Each id must exist in cart_product_list_background; a missing view throws when the
         * holder is built.
         */
        val productImage: ImageView = view.findViewById(R.id.img_product_image)
        val nameText: TextView      = view.findViewById(R.id.tv_product_name)
        val costText: TextView      = view.findViewById(R.id.tv_product_cost)
        val quantityText: TextView  = view.findViewById(R.id.tv_product_quantity)
        val variationsText: TextView = view.findViewById(R.id.tv_product_variations)
        val deleteIcon: ImageView   = view.findViewById(R.id.iv_delete)
        val plusIcon: ImageView     = view.findViewById(R.id.iv_plus)
        val minusIcon: ImageView    = view.findViewById(R.id.iv_minus)
        val addToCartLayout: RelativeLayout = view.findViewById(R.id.rl_add_to_cart)
    }



}
