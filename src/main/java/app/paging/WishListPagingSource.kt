package app.paging

import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.context.ContextHolder
import app.custompost.PostComposeState
import app.formatting.ProductFormatter
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.defaultData.DefaultData
import app.errors.SessionExpiredException
import app.repository.RequestExecutor
import app.result.ApiResult
import app.repository.continuations.ApiHolderRepository
import app.repository.continuations.ProductFetcher

class WishListPagingSource(
    private val repository: ApiHolderRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val view: ContextHolder,
    private val token: String
):  PagingSource<Int, PostComposeState>() {
    /**
     * Always returns 1, whatever the anchor position, so every refresh reloads from the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<Int, PostComposeState>): Int? {
        return 1
    }
    /**
     * Loads one page of up to 20 products from the repository and turns each product into a
     * PostComposeState. It also pushes the raw products and the built states to the view. Any
     * exception thrown during the load is caught below and returned as LoadResult.Error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostComposeState> {

        return try {
            // A null key means the initial load, which starts at page 1.
            val page = params.key ?: 1
            // These two writes change the caller's queryMap in place. Every load overwrites
            // per_page and page before the fetch.
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // Lazily create the shared ApiData instance before reading the cart
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Cart items are read once per page. They are matched by product id further down to
            // fill each state's height.
            val products = ApiData.getCartItems(view.contextPair.second)

            // Build the ProductFetcher and execute it
            val fetcher = ProductFetcher(
                repository = repository,
                apiUrl = apiUrl,
                token = token,
                queryMap = queryMap
            )

            // An API error ends the load at once. Only a success builds the page.
            when (val result = RequestExecutor.execute(fetcher)) {
                is ApiResult.ApiError -> {
                    // Every API error marks the list empty before the kind of error is checked.
                    view.setEmpty(true)
                    // An expired session logs the user out and fails with SessionExpiredException.
                    // Any other error gets a generic message.
                    if (result.isSessionExpired()) {
                        view.logout()
                        return LoadResult.Error(SessionExpiredException())
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }

                is ApiResult.ApiSuccess -> {
                    val posts = result.data

                    // States are collected in states, then copied into list. The view and the
                    // returned page both receive list.
                    val list = ArrayList<PostComposeState>()
                    val states = ArrayList<PostComposeState>()
            // This is a constant false and is copied into every state's expanded field.
            val showRatingCount = false

            posts.forEach {post ->
                val postComposeState = PostComposeState()
                postComposeState.postId = post.name
                // Only the first image's medium URL goes into slug, and only when the image list
                // is non-empty.
                post.images?.takeIf { it.isNotEmpty() }?.let {
                    postComposeState.slug = it[0].medium
                }

                // A null stock quantity becomes -1. An "outofstock" status forces 0 even when a
                // quantity is present, so quantity 5 with status outofstock gives 0.
                postComposeState.count = post.stock_quantity ?: -1
                if (post.stock_status == "outofstock"){
                    postComposeState.count = 0
                }
                val currency = Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
                postComposeState.published = post.featured
                postComposeState.buttonText = post.type
                postComposeState.selectedIds = post.variations
                postComposeState.ratingCount = post.rating_count
                // A null average rating throws here. The outer catch then turns the whole page
                // into an error.
                postComposeState.label = post.average_rating!!
                postComposeState.visible = post.on_sale
                postComposeState.title = post.id.toString()
                // This is true only when the settings flag equals exactly 1. A missing settings
                // chain compares as null, which gives false.
                postComposeState.ready = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
                postComposeState.hidden = ProductFormatter.isWishlistEnabled()
                postComposeState.composing = true
                post.images?.forEach {
                    postComposeState.tags.add(it.medium)
                }
                // The badge is set only for products on sale with enable_discount_badge equal to
                // 1. When the product is on sale, a missing settings chain throws at the !!
                // instead.
                if (post.on_sale && defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1 ) {
                    postComposeState.markSubmitted()
                    postComposeState.discountPercent = post.ams_product_discount_percentage.toInt().toString()
                    // Without a background colour object, the plain background and text colour
                    // fields are used.
                    if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null) {
                        postComposeState.colorHex = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                        postComposeState.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                    } else {
                        // With a colour object holding colours, the background takes the first
                        // hex. The text colour takes the text colour object's first hex, falling
                        // back to the plain text colour field.
                        if (defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {
                            postComposeState.colorHex = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                            postComposeState.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.firstOrNull()?.hex ?: defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                        } else {
                            // A colour object with an empty colour list falls back to the plain
                            // colour fields.
                            postComposeState.colorHex = defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                            postComposeState.iconUrl = defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                        }
                    }
                }
                postComposeState.columns = defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!
                val price = ProductFormatter.getPrices(post, defaultData)

                // The currency symbol is decoded from HTML before the replace so it matches the
                // rendered price text. The first price element becomes subtitle with the symbol
                // stripped.
                val cleanedRegular = price.first.replace(
                    Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )

                postComposeState.subtitle = cleanedRegular
                // The second price element becomes hint, with the currency symbol stripped the
                // same way.
                val cleanedSale = ProductFormatter.getPrices(post, defaultData).second.replace(
                    Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString(),
                    ""
                )

                postComposeState.hint = cleanedSale
                val priceTexts = ProductFormatter.getPrices(post, defaultData)
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // These settings must be non-null. Otherwise the !! below throws and the page
                // fails.
                val productSettings = ApiData.getSettingsData(view.contextPair.second)
                val formattedRegularPrice = ProductFormatter.formatPrice(
                    priceTexts.first,
                    productSettings!!,
                    Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
                )

                val formattedPrice = ProductFormatter.formatPrice(
                    priceTexts.second,
                    productSettings,
                    Html.fromHtml(defaultData?.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
                )
                 // An empty formatted price is shown as "0.0" instead of a blank header or footer.
                 if (formattedRegularPrice.isEmpty()) postComposeState.headerText = "0.0" else postComposeState.headerText = formattedRegularPrice
                 if(formattedPrice.isEmpty()) postComposeState.footerText = "0.0" else postComposeState.footerText = formattedPrice
                // The first element of the label info must be non-null. The second may be null and
                // goes to loading.
                postComposeState.imageAlign = ProductFormatter.getLabelInfo(view.contextPair.second, post, view.contextPair.first).first!!
                postComposeState.loading = ProductFormatter.getLabelInfo(view.contextPair.second, post, view.contextPair.first).second
                postComposeState.padding = defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                postComposeState.expanded = showRatingCount
                postComposeState.showImage = defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
                postComposeState.showHeader = defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_listing_page == 1
                postComposeState.cornerStyle = defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
                postComposeState.aspectRatio = defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()

                // The cart quantity of a product with the same id becomes height. For example, a
                // cart entry with id 12 and quantity 3 gives height 3 to product 12. Products not
                // in the cart get 0.
                val matchingIndex = products.indexOfFirst { it.id == post.id }
                if (matchingIndex >= 0){
                    val matchingProduct = products[matchingIndex]
                    postComposeState.height = matchingProduct.quantity.toInt()
                }
                else{
                    postComposeState.height = 0
                }

                states.add(postComposeState)
            }
            // An empty first page marks the list empty, and any data or a later page clears the mark.
            if (posts.isEmpty() && page == 1) view.setEmpty(true) else view.setEmpty(false)
            // The view gets the raw products and the built states before the page is returned to
            // Paging.
            view.setProducts(posts)
            list.addAll(states)
            view.setStates(list)
            // Page 1 has no previous key. A next key exists only when this page filled the 20-item
            // page size. For example, page 3 with 20 posts gives prev 2 and next 4, while 7 posts
            // give next null and paging stops.
            LoadResult.Page(
                        data = list,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (posts.isNotEmpty() && posts.size >= 20) {
                            page + 1
                        } else {
                            null
                        }
                    )
                }
            }

        } catch (ex: Exception) {
            // Any exception, including the !! failures above, marks the list empty and is returned
            // as the load error.
            view.setEmpty(true)
            ex.printStackTrace()
            return LoadResult.Error(ex)
        }
    }

}
