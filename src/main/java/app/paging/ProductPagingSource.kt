/*
 * Loads one page of products at a time from a remote API for the Paging library. Each product
 * becomes a PostComposeState carrying stock, images, prices, discount badge, wishlist and cart
 * state. Those values come from the API item, the theme settings in DefaultData, the shared
 * ApiData store and the login flag in shared preferences. Each load writes the page number into
 * the shared queryMap, runs a ProductFetcher through RequestExecutor and reports the empty state
 * and raw results to contextHolder. Failures and unauthorized responses become LoadResult.Error,
 * and an unauthorized response also logs the user out.
 */
package app.paging

import android.content.Context
import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.RequestExecutor
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.defaultData.DefaultData
import errors.UnauthorizedException
import app.custompost.PostComposeState
import app.repository.continuations.ApiHolderRepository
import app.repository.continuations.ProductFetcher
import app.result.ApiResult
import app.context.ContextHolder
import app.formatting.ProductFormatter

/**
 * Keys are 1-based page numbers. The queryMap passed in is mutated on every load, so the caller's
 * map ends up holding the last requested page.
 */
class ProductPagingSource(
    private val repository: ApiHolderRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData?,
    private val contextHolder: ContextHolder,
    private val showAvailability: Boolean,
    private val expand: Boolean
) : PagingSource<Int, PostComposeState>() {

    /**
     * Passed unchanged to every ProductFetcher; it is never reassigned, so it stays empty.
     */
    private val query: String = ""

    /**
     * Always returns 1, so a refresh restarts from the first page whatever the anchor position is.
     */
    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> {
        return try {
            // A null key means the initial load, so the first request asks for page 1.
            val currentPage = params.key ?: 1
            // This page size must match the size >= 20 check that sets nextKey below; changing one
            // without the other breaks detection of the last page.
            queryMap["per_page"] = 20
            queryMap["page"] = currentPage

            // The shared ApiData instance is created on demand before its data is read; the same
            // guard repeats before the wishlist and settings reads.
            if (ApiData.instance == null) ApiData.instance = ApiData()
            // Cart items are read once per page and used at the end of the loop to fill each
            // product's cart quantity.
            val cartList =
                ApiData.getCartItems(contextHolder.contextPair.second)

            val productFetcher = ProductFetcher(
                repository,
                apiUrl,
                query,
                queryMap
            )
            val apiResult = RequestExecutor.execute(productFetcher)

            when (apiResult) {
                is ApiResult.ApiError -> {
                    // Any API error marks the list empty before the error result is returned.
                    contextHolder.setEmpty(true)
                    // An unauthorized response logs out and returns UnauthorizedException; every
                    // other error gets a generic retry message.
                    return if (apiResult.isUnauthorized()) {
                        contextHolder.logout()
                        LoadResult.Error(UnauthorizedException())
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is ApiResult.ApiSuccess -> {
                    val results = apiResult.data
                    val list = arrayListOf<PostComposeState>()
                    val internal = arrayListOf<PostComposeState>()

                    val len = results.size
                    for (i in 0 until len) {
                        val value = results[i]
                        val post = PostComposeState()
                        // Falls back to the rendered title when the product has no name.
                        post.postId = value.name ?: value.title.rendered

                        if (!value.images.isNullOrEmpty()) post.slug = value.images!![0].medium

                        // An unknown quantity becomes -1, and an outofstock status forces 0
                        // regardless; for example, quantity 5 with status outofstock gives count
                        // 0.
                        post.count = value.stock_quantity ?: -1
                        if (value.stock_status == "outofstock") {
                            post.count = 0
                        }

                        // A null defaultData throws here, and the catch at the end turns that into
                        // LoadResult.Error with the list marked empty.
                        val data: DefaultData = defaultData!!

                        // fromHtml decodes an entity-encoded symbol, so &amp;euro; becomes the
                        // plain character before display.
                        post.currencySymbol =
                            Html.fromHtml(data.currency_symbol ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

                        post.published = value.featured
                        post.buttonText = value.type
                        post.selectedIds = value.variations
                        post.ratingCount = value.rating_count
                        post.label = value.average_rating!!
                        post.visible = value.on_sale
                        post.title = value.id.toString()

                        // Theme flags are compared with 1, so a missing settings chain reads as
                        // false.
                        post.ready = data.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1

                        // The listing-page wishlist flag only counts when the wishlist feature is
                        // enabled; otherwise hidden is false.
                        if (ProductFormatter.isWishlistEnabled()) {
                            post.hidden = data.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                        } else {
                            post.hidden = false
                        }

                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        val wishlist =
                            ApiData.getWishlist(contextHolder.contextPair.second)

                        // Wishlist membership is shown only when the isLoggedIn preference is
                        // true; product ids are matched as strings.
                        if (contextHolder.contextPair.second.getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            ).getBoolean("isLoggedIn", false)
                        ) {
                            post.composing = wishlist.contains(value.id.toString())
                        } else {
                            post.composing = false
                        }

                        // One URL is added per image. With fit_image_horizontally set to 1, src is
                        // preferred with medium as fallback; otherwise medium is preferred with
                        // src as fallback.
                        if (value.images != null) {
                            if (data.theme?.app_settings?.product_settings?.fit_image_horizontally == 1) {
                                for (photo in value.images!!) {
                                    post.tags
                                        .add(if (photo.src.isEmpty()) photo.medium else photo.src)
                                }
                            } else {
                                for (photo in value.images!!) {
                                    post.tags
                                        .add(if (photo.medium.isEmpty()) photo.src else photo.medium)
                                }
                            }
                        }

                        // The badge is set only for on-sale products with the discount badge
                        // enabled. The percentage is truncated, so 33.7 becomes "33".
                        if (value.on_sale) {
                            if (data.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                                post.markSubmitted()
                                post.discountPercent =
                                    value.ams_product_discount_percentage.toInt().toString()
                                // Without a colour object, the plain colour strings are used. With
                                // a non-empty colour list, the first background hex is used, and
                                // the text colour falls back to the plain string when the text
                                // object has no colours. An empty list uses the plain strings.
                                if (data.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                                    post.colorHex = data.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                    post.iconUrl = data.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                } else {
                                    if (data.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {
                                        post.colorHex = data.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                                        post.iconUrl = data.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.firstOrNull()?.hex ?: data.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                    } else {
                                        post.colorHex = data.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                                        post.iconUrl = data.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                                    }
                                }
                            }
                        }

                        post.columns = data.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!

                        // The currency symbol is stripped here. The headerText and footerText below
                        // keep it through formatPrice.
                        post.subtitle = 
                            ProductFormatter.getPrices(value, data).first.replace(
                                Html.fromHtml(data.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                                ""
                            )
                        
                        // The second price gets the same symbol stripping. The first and second
                        // prices feed the regular and current price texts below.
                        post.hint = 
                            ProductFormatter.getPrices(value, data).second.replace(
                                Html.fromHtml(data.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
                                ""
                            )
                        

                        // These prices are formatted with the store settings and the decoded
                        // symbol for the header and footer texts.
                        val prices = ProductFormatter.getPrices(value, data)

                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        val settings =
                            ApiData.getSettingsData(contextHolder.contextPair.second)

                        val formattedRegularPrice = ProductFormatter.formatPrice(
                            prices.first, settings,
                            Html.fromHtml(data.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
                                .toString()
                        )
                        val formattedPrice = ProductFormatter.formatPrice(
                            prices.second, settings,
                            Html.fromHtml(data.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
                                .toString()
                        )

                        // An empty formatted price falls back to "0.0", so neither text is blank.
                        post.headerText = if (formattedRegularPrice.isEmpty()) "0.0" else formattedRegularPrice
                        post.footerText = if (formattedPrice.isEmpty()) "0.0" else formattedPrice

                        // getLabelInfo returns a pair. Its first value, or "" when null, goes to
                        // imageAlign, and its second goes to loading.
                        post.imageAlign = 
                            ProductFormatter.getLabelInfo(
                                contextHolder.contextPair.second,
                                value,
                                contextHolder.contextPair.first
                            ).first ?: ""
                        
                        post.loading = 
                            ProductFormatter.getLabelInfo(
                                contextHolder.contextPair.second,
                                value,
                                contextHolder.contextPair.first
                            ).second
                        
                        post.padding = data.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                        post.expanded = showAvailability
                        post.hasMore = expand
                        post.showImage = data.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                        post.showHeader = data.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                        post.cornerStyle = data.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                        post.aspectRatio = data.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()
                        // This keeps the raw stock quantity, or -1 when unknown, and ignores the
                        // outofstock override applied to count.
                        post.selectedIndex = value.stock_quantity ?: -1

                        // Quantity of this product already in the cart, 0 if absent
                        val elementIndex = cartList.indexOfFirst { it.id == value.id }
                        if (elementIndex >= 0) {
                            // The cart quantity is converted to Int for this field.
                            post.height = cartList[elementIndex].quantity.toInt()
                        } else {
                            post.height = 0
                        }

                        internal.add(post)
                    }

                    list.addAll(internal)

                    // Only an empty first page marks the list empty; a trailing empty page after
                    // earlier pages had items clears the mark.
                    if (results.isEmpty() && currentPage == 1) {
                        contextHolder.setEmpty(true)
                    } else {
                        contextHolder.setEmpty(false)
                    }

                    // The raw API items of this page, not the converted states, are handed to
                    // contextHolder.
                    contextHolder.setProducts(results)
                    // prevKey is null on page 1. nextKey exists only after a full page; for
                    // example, 20 results on page 3 give nextKey 4, while 7 results give null and
                    // end paging.
                    return LoadResult.Page(
                        data = list,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (results.isNotEmpty() && results.size >= 20) currentPage + 1 else null
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed non-null assertion above, marks the list empty,
            // prints the stack trace and becomes LoadResult.Error.
            contextHolder.setEmpty(true)
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
