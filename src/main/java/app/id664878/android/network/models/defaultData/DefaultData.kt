/*
 * Every field at every level is nullable, including each nested object. A reader must therefore
 * check each step of the path DefaultData, theme, app_settings, then product_settings or
 * post_settings.
 */
package app.id664878.android.network.models.defaultData

/** The store's defaults: its currency symbol (HTML-encoded), PHP date format and theme settings. */
data class DefaultData(
    val currency_symbol: String?,
    val date_format: String?,
    val theme: Theme?
) {
    /**
     * This holds only the app settings, so a null here leaves neither product nor post settings.
     */
    data class Theme(val app_settings: AppSettings?)

    /**
     * Product and post settings sit side by side, and either one may be null on its own.
     */
    data class AppSettings(val product_settings: ProductSettings?, val post_settings: PostSettings?)

    /** Flags are 0/1 as the server sends them. */
    data class ProductSettings(
        val enable_web_view_interface_bool: Int?,
        val enable_wishlist_on_listing_page: Int?,
        val fit_image_horizontally: Int?,
        val enable_discount_badge: Int?,
        val discount_badge_bg_colour: String?,
        val discount_badge_text_colour: String?,
        val discount_badge_bg_colour_object: ColourObject?,
        val discount_badge_text_colour_object: ColourObject?,
        val show_out_of_stock_bool: Int?,
        val show_discount_percentage_bool: Int?,
        val show_add_to_cart_on_listing_page: Int?,
        val show_center_crop_images_on_listing_page: Int?,
        val image_shape_on_listing_page: String?,
        val image_ratio_on_listing_page: String?
    )

    /**
     * The flag is an Int while the shape and ratio are strings.
     */
    data class PostSettings(
        val showCenterCropImagesOnPostListingPage: Int?,
        val imageShapeOnPostListingPage: String?,
        val imageRatioOnPostListingPage: String?
    )

    /**
     * The hex string lies two levels down, under app_data.colors.
     */
    data class ColourObject(val app_data: AppData?)

    /**
     * This list of colours may be null or empty.
     */
    data class AppData(val colors: List<Colour>?)

    /**
     * One colour's hex string, kept as text and not parsed here.
     */
    data class Colour(val hex: String?)
}
