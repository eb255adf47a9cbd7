/*
 * Loads related products one page at a time for Paging 3 and turns each product into a
 * PostComposeState that the listing UI renders. load writes the page number and page size into the
 * query map, asks the repository for that page, and for each product combines its fields with
 * theme settings from DefaultData, prices and labels from ProductFormatter, and cart and wishlist
 * data read through ApiData. Each result is also handed to ContextHolder (empty flag, raw
 * products, built states), so code watching the holder sees the same page the pager gets.
 * Repository errors and thrown exceptions both end as LoadResult.Error.
 */
package app.paging

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.userProfile.UserProfileData
import app.repository.continuations.ProductDetailsRepository
import app.custompost.PostComposeState
import app.context.ContextHolder
import app.result.ApiResult
import app.formatting.ProductFormatter
import app.errors.SessionExpiredException

/**
 * queryMap is changed in place on every load, so the caller's map keeps the page values of the
 * most recent request.
 */
class RelatedProductPagingSource(
    private val repository: ProductDetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val contextHolder: ContextHolder
) : PagingSource<Int, PostComposeState>() {

    /**
     * Always false, so every state gets expanded = false.
     */
    private val showAddToCart: Boolean = false

    /**
     * A refresh always restarts at page 1, whatever position the list was scrolled to.
     */
    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> {
        return try {
            // The first load has no key, so it asks for page 1.
            val page = params.key ?: 1
            // The page size of 20 must match the size check that decides nextKey below.
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // getCartItems and the later ApiData calls need the singleton to exist, so it is
            // created on first use here and again before each later use.
            if (ApiData.instance == null) ApiData.instance = ApiData()

            val cartItems = ApiData.getCartItems(contextHolder.contextPair.second)

            when (val result = repository.fetchRelatedProducts(apiUrl, queryMap)) {

                is ApiResult.ApiError -> {
                    // Any API error marks the list empty before choosing which error to return.
                    contextHolder.setEmpty(true)
                    // Retryable errors show a retry prompt and report a SessionExpiredException;
                    // all other errors carry a generic message.
                    if (result.isRetryable()) {
                        contextHolder.showRetry()
                        LoadResult.Error<Int, PostComposeState>(SessionExpiredException())
                    } else {
                        LoadResult.Error<Int, PostComposeState>(Exception("Please try again later"))
                    }
                }

                is ApiResult.ApiSuccess -> {
                    val items = result.data
                    val list: MutableList<PostComposeState> = ArrayList()
                    val states: MutableList<PostComposeState> = ArrayList()

                    for (relatedProduct in items) {

                        val state = PostComposeState()
                        // PostComposeState fields hold product data under their own names: postId
                        // gets the product name, slug the first medium image, title the id as
                        // text.
                        state.postId = relatedProduct.getName()

                        if (!relatedProduct.getImages().isNullOrEmpty()) {
                            state.slug = relatedProduct.getImages()!![0].getMedium()
                        }

                        // A missing quantity becomes -1, and an "outofstock" status overrides any
                        // quantity with 0, so quantity 5 with that status gives 0.
                        state.count = relatedProduct.getStock_quantity() ?: -1
                        if (relatedProduct.getStock_status() == "outofstock") state.count = 0

                        val currencySymbol = defaultData.currency_symbol ?: ""
                        val stripped = Html.fromHtml(currencySymbol, Html.FROM_HTML_MODE_LEGACY).toString()

                        state.published = relatedProduct.getFeatured()
                        state.buttonText = relatedProduct.getType()
                        state.selectedIds = relatedProduct.getVariations()
                        state.ratingCount = relatedProduct.getRating_count()
                        // A null average rating throws here, and the outer catch turns the whole
                        // page into an error.
                        state.label = relatedProduct.getAverage_rating()!!
                        state.visible = relatedProduct.getOn_sale()
                        state.title = relatedProduct.getId().toString()
                        // True only when the setting equals 1; a missing theme or setting gives
                        // false.
                        state.ready = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1

                        val images = relatedProduct.getImages()
                        if (images != null) {
                            for (image in images) state.tags.add(image.getMedium())
                        }

                        // The badge is set only for products on sale with the badge setting at 1;
                        // a missing settings chain throws and fails the page.
                        if (relatedProduct.getOn_sale() && defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                            state.markSubmitted()
                            state.discountPercent = relatedProduct.getAms_product_discount_percentage()
                                .toInt().toString()

                            var colorHex: String
                            // Plain colour strings are used when there is no colour object or its
                            // colour list is empty; otherwise the first listed colour is used, and
                            // the text colour falls back to the plain string.
                            if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                                colorHex = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                state.colorHex = colorHex
                                state.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                            } else {
                                val colors = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors
                                // A colour object whose colour list is null throws here.
                                if (colors?.isNotEmpty()!!) {
                                    colorHex = colors?.get(0)?.hex!!
                                    state.colorHex = colorHex
                                    state.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.firstOrNull()?.hex ?: defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                } else {
                                    colorHex = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    state.colorHex = colorHex
                                    state.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                }
                            }
                        }

                        state.columns = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                        // Prices are shown without the currency symbol
                        val compactSymbol = Html.fromHtml(currencySymbol, Html.FROM_HTML_MODE_COMPACT).toString()
                        // ProductFormatter.getPrices is called three times for each product. Its
                        // first value feeds subtitle and headerText, its second feeds hint and
                        // footerText. The currency symbol is removed from both, so with a compact
                        // symbol of "€", "€12.50" becomes "12.50".
                        state.subtitle = ProductFormatter.getPrices(relatedProduct, defaultData).first.replace(compactSymbol, "")
                        state.hint = ProductFormatter.getPrices(relatedProduct, defaultData).second.replace(compactSymbol, "")

                        val priceHeader: Pair<String, String> = ProductFormatter.getPrices(relatedProduct, defaultData)

                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        val settings = ApiData.getSettingsData(contextHolder.contextPair.second)

                        // A null settings object throws here and fails the page.
                        val reducedPrice = ProductFormatter.formatPrice(
                            priceHeader.first,
                            settings!!,
                            compactSymbol
                        )
                        val mainPrice = ProductFormatter.formatPrice(
                            priceHeader.second,
                            settings,
                            compactSymbol
                        )

                        // An empty formatted price is shown as "0.0".
                        state.headerText = if (reducedPrice.isEmpty()) "0.0" else reducedPrice
                        state.footerText = if (mainPrice.isEmpty()) "0.0" else mainPrice

                        // getLabelInfo is called twice with the same arguments; its first value
                        // must be non-null.
                        state.imageAlign = 
                            ProductFormatter.getLabelInfo(
                                contextHolder.contextPair.second,
                                relatedProduct,
                                contextHolder.contextPair.first
                            ).first!!
                        
                        state.loading = 
                            ProductFormatter.getLabelInfo(
                                contextHolder.contextPair.second,
                                relatedProduct,
                                contextHolder.contextPair.first
                            ).second
                        

                        state.padding = defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                        state.expanded = showAddToCart
                        state.showImage = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        state.showHeader = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        // toString on a missing value gives the text "null" instead of failing.
                        state.cornerStyle = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                        state.aspectRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                        var isWishlist = false
                        // The wishlist shows only when ProductFormatter allows it and the listing
                        // setting equals 1.
                        if (ProductFormatter.isWishlistEnabled()) {
                            isWishlist = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                        }
                        state.composing = isWishlist

                        // Quantity comes from the first cart entry with the same id, or 0 when the
                        // product is not in the cart.
                        val index = cartItems.indexOfFirst { it.id == relatedProduct.getId() }
                        state.height = if (index >= 0) cartItems[index].quantity.toInt() else 0

                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        val userProfile: UserProfileData? = ApiData.getUserProfile(contextHolder.contextPair.second)
                        val sharedPreferences = contextHolder.contextPair.second.getSharedPreferences(
                            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                        )
                        // When logged in, hidden marks whether the id is in the profile's
                        // wishlist; with no profile or wishlist it keeps its default. When logged
                        // out it is always false.
                        if (sharedPreferences.getBoolean("isLoggedIn", false)) {
                            if (userProfile != null && userProfile.ams_wishlist != null) {
                                state.hidden = userProfile.ams_wishlist!!.contains(relatedProduct.getId().toString())
                            }
                        } else {
                            state.hidden = false
                        }

                        states.add(state)
                    }

                    // An empty first page marks the list empty, and any data or a later page clears
                    // the mark.
                    if (items.isEmpty() && page == 1) {
                        contextHolder.setEmpty(true)
                    } else {
                        contextHolder.setEmpty(false)
                    }

                    // The holder gets the raw products and the built states of this page only.
                    contextHolder.setProducts(items)
                    list.addAll(states)
                    contextHolder.setStates(list)

                    // Page 1 has no previous key. A next key exists only when the page came back
                    // with at least 20 items, so 20 items on page 3 give nextKey 4, and 13 items
                    // end the list.
                    LoadResult.Page(
                        data = list,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (items.isNotEmpty() && items.size >= 20) page + 1 else null,
                    )
                }
            }
        } catch (e: Exception) {
            // Every exception, including the ones thrown by the non-null assertions above, becomes
            // a LoadResult.Error instead of crashing the pager.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
