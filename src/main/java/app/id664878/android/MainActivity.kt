/*
 * Waits for three start-up results. Each observer stores its data in ApiData or ProductFormatter
 * and calls showScreen, which builds a screen only when all three are successes and screen is
 * still null. A failure first puts up a Retry view that sends the requests again. Each screen
 * builder sets screen and the content view. Product cards, the cart and the wish list report back
 * through the listener overrides, which keep the cart and the wish list in ApiData. Further
 * screens open as new MainActivity instances driven by Intent extras.
 */
package app.id664878.android

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.checkout.CheckoutFragment
import cartorders.MyOrdersAdapter
import com.android.billingclient.api.BillingClient
import com.appmysite.baselibrary.settings.AMSSettingView
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import android.widget.TextView
import app.id664878.android.network.models.cart.VerifyCartItems
import app.viewmodel.CartViewModel
import app.viewmodel.DefaultErrorViewModel
import cartorders.CartAdapter
import androidx.compose.ui.platform.ComposeView
import androidx.paging.PagingSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.custompost.RelatedProductsAdapter
import app.paging.RelatedProductPagingSource
import app.products.ui.ContentLambda
import app.products.ui.ProductAdapter
import app.viewmodel.ProductDetailsViewModel
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.room.Room
import app.custompost.PostComposeCallbacks
import app.custompost.PostComposeState
import app.custompost.ProductActions
import app.formatting.ProductFormatter
import app.id664878.android.base.AppDatabase
import app.id664878.android.network.ApiData
import app.id664878.android.network.ApiInterface
import app.id664878.android.network.models.asyncDashboard.Value
import app.id664878.android.network.models.cart.CartProductItem
import app.id664878.android.network.models.wishlist.AddWishList
import app.listeners.ProductListener
import app.paging.PostComposePagingSource
import app.paging.RelatedPostPagingSource
import app.paging.WishListPagingSource
import app.repository.RequestExecutor
import app.repository.continuations.*
import app.result.ApiResult
import app.viewmodel.HomeViewModel
import app.viewmodel.MenuViewModel
import app.viewmodel.ProductListFilterViewModel
import app.viewmodel.SplashViewModel
import callbacks.ComposeCallback
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import kotlinx.coroutines.launch
import network.Session
import repositories.PostRepository
import repositories.RelatedPostRepository
import java.util.Locale

/**
 * The app's start: builds the API client (at the configured base URL), the repositories and view
 * models, runs the start-up requests and the menus, then shows the screen that the launching
 * Intent names ("screen": catalogue, the default; wishlist; posts, in PostListAdapter rows or,
 * with "style" compose, CustomPostAdapter items; post, a post's related posts; product, with
 * "product_id", a product's page and its related products; cart, with the "coupon" to verify;
 * checkout, the billing form that orders the cart; orders, the user's orders; menu, the title bar,
 * the side menu with the primary menu, and the settings entry).
 * It is its screens' listener.
 */
class MainActivity : AppCompatActivity(), ProductActions, ProductListener, PostComposeCallbacks, ComposeCallback,
    AMSSettingView.Listener, AMSSideMenuView.Listener, AMSTitleBar.Listener {
    /**
     * Created on first use; CheckoutFragment reaches the same client through its cast to
     * MainActivity.
     */
    val api: ApiInterface by lazy { ApiInterface.create() }
    lateinit var splash: SplashViewModel
    lateinit var menus: MenuViewModel
    lateinit var home: HomeViewModel
    /** The screen on show, once the start-up data has arrived. */
    var screen: View? = null

    /**
     * Read on each access; it is the same preferences file CheckoutFragment reads the user id
     * from.
     */
    private val preferences get() = getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
    /**
     * "" when no user is signed in; the orders request, cart points and wish-list calls all pass
     * it as stored.
     */
    private val userId get() = preferences.getString("user_id", "").orEmpty()

    /**
     * The token comes first, "" when none is stored, followed by this activity as the context.
     */
    override val contextPair: Pair<String, Context> get() = Pair(preferences.getString("token", "").orEmpty(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ApiData.instance outlives the activity, so it is created only when absent and a second
        // instance of this activity keeps the first one's data.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        home = HomeViewModel(HomeRepository(api))
        val database = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "app-cache").build()
        menus = MenuViewModel(MenuRepository(api, database, Session(applicationContext)))
        // The menus are requested in the device's language code, for example "en".
        menus.loadMenus("menus/primary", "menus/secondary", Locale.getDefault().language)
        splash = SplashViewModel(SplashRepository(api), application)
        // Each of the three observers calls showScreen whether or not it succeeded, so any failure
        // can bring up the retry.
        splash.settingsResult.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) ApiData.saveSettingsData(this, result.data)
            showScreen()
        }
        splash.defaultDataResult.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) ApiData.saveDefaultData(this, result.data)
            showScreen()
        }
        splash.initDataResult.observe(this) { result ->
            (result as? ApiResult.ApiSuccess)?.let {
                // A missing or non-true "wishlist_enabled" leaves the wish list off, and
                // commentsStatus falls back to 0. The !! holds because onCreate set
                // ApiData.instance above.
                ProductFormatter.wishlistEnabled = it.data.get("wishlist_enabled")?.asBoolean == true
                ApiData.instance!!.commentsStatus = it.data.get("comments_status")?.asInt ?: 0
            }
            showScreen()
        }
        // Sends the three start-up requests together with the dashboard request.
        splash.start("app-settings", "default-data", "init-data", "dashboard")
    }

    /** The start's retry after a failed start-up request: it reloads the dashboard and sends the other start-up requests again. */
    private val startRetry by lazy {
        TextView(this).apply {
            text = "Retry"
            gravity = Gravity.CENTER
            setOnClickListener {
                // The retry reloads the dashboard through a view model of its own and passes null
                // instead of "dashboard" to splash.start, so the dashboard is not requested twice.
                DefaultErrorViewModel(DefaultErrorRepository(api), application).reloadDashboard("dashboard")
                splash.start("app-settings", "default-data", "init-data", null)
            }
        }
    }

    /** Shows the Intent's screen once the settings, default data and init data are in; the retry if one of them failed. */
    private fun showScreen() {
        // A value is null until its request has answered.
        val results = listOf(splash.settingsResult, splash.defaultDataResult, splash.initDataResult).map { it.value }
        // The retry appears only while no screen exists and any result is an error. The parent
        // check keeps it from being set as content again while it already shows.
        if (screen == null && results.any { it is ApiResult.ApiError } && startRetry.parent == null) setContentView(startRetry)
        // Returns until all three are ApiSuccess, so a null or error value holds the screen back.
        // Once screen is set, later results, such as those after a retry, leave the shown screen
        // alone.
        if (screen != null || results.any { it !is ApiResult.ApiSuccess }) return
        val screenName = intent.getStringExtra("screen")
        // Each of these returns hands over to a builder that sets screen itself. Any other or
        // missing "screen" value falls through to the product list below.
        if (screenName == "posts" || screenName == "post") return showPosts(screenName)
        // A missing "product_id" extra gives 0.
        if (screenName == "product") return showProduct(intent.getIntExtra("product_id", 0))
        if (screenName == "cart") return showCartScreen()
        if (screenName == "checkout") return showCheckout()
        if (screenName == "orders") return showOrders()
        if (screenName == "menu") return showMenu()
        val view = AMSProductListComposeView(this)
        when (screenName) {
            "wishlist" -> view.setItems(this, Pager(PagingConfig(pageSize = 20)) {
                WishListPagingSource(
                    ApiHolderRepository(api), "wishlist", hashMapOf(),
                    ApiData.getDefaultData(this), this, contextPair.first
                )
            }.flow.cachedIn(lifecycleScope), this)
            else -> {
                val filter = ProductListFilterViewModel(ProductRepository(api))
                filter.listener = this
                // The search keyword comes from the "keyword" extra and is "" when that extra is
                // absent.
                filter.keyword = intent.getStringExtra("keyword").orEmpty()
                view.setItems(this, filter.uiState, this)
            }
        }
        screen = view
        setContentView(view)
    }

    private fun showPosts(screenName: String) {
        val view = AMSPostListComposeView(this, compose = intent.getStringExtra("style") == "compose")
        val pages = Pager(PagingConfig(pageSize = 20)) {
            // For "post", the list shows posts of the "category" extra related to the "post_id"
            // extra, which defaults to 0.
            if (screenName == "post") {
                RelatedPostPagingSource(
                    RelatedPostRepository(api), "posts",
                    hashMapOf("categories" to intent.getStringExtra("category").orEmpty()),
                    intent.getIntExtra("post_id", 0), true, false
                )
            } else PostComposePagingSource(PostRepository(api), "posts", hashMapOf(), this, true, hashMapOf(), false)
        }.flow.cachedIn(lifecycleScope)
        view.setItems(this, pages, this)
        screen = view
        setContentView(view)
    }

    /** The product page's requests, while it shows. */
    var details: ProductDetailsViewModel? = null

    private fun showProduct(productId: Int) {
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val product = ComposeView(this)
        val related = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@MainActivity) }
        // Both halves have height 0 and weight 1, so the product and its related list split the
        // page equally.
        page.addView(product, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(related, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // Kept in the details field; onProductSelected and requestWishListChange check it to know
        // they run on a product page.
        val details = ProductDetailsViewModel(ProductDetailsRepository(api)).also { this.details = it }
        // Only a success draws the product, so an error leaves the top half empty.
        details.productDetails.observe(this) { result ->
            (result as? ApiResult.ApiSuccess)?.let {
                val item = productState(it.data)
                product.setContent { ContentLambda(item, ProductAdapter(this, this)).invoke() }
            }
        }
        details.loadProduct(productId.toString(), hashMapOf("page" to 1, "per_page" to 10))
        // One page of 20 is loaded by calling the paging source's load directly, not through a
        // Pager. An error or invalid result leaves the list without an adapter.
        lifecycleScope.launch {
            val source = RelatedProductPagingSource(
                ProductDetailsRepository(api), "products/$productId/related", hashMapOf(),
                ApiData.getDefaultData(this@MainActivity), this@MainActivity
            )
            (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as? PagingSource.LoadResult.Page)?.let {
                related.adapter = RelatedProductsAdapter(this@MainActivity, this@MainActivity, it.data) { _, _, _ -> }
            }
        }
        screen = page
        setContentView(page)
    }

    /** What the user last asked for from the title bar, the side menu or the settings entry. */
    var lastAction = ""
    /** The order actions the orders screen has run: (order id, with the in-app product). */
    val orderActions = mutableListOf<Pair<Int?, Boolean>>()

    /** The user's orders, each looked up in the store's billing client. */
    private fun showOrders() {
        // The list is shown at once and stays empty until the orders arrive.
        val rows = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@MainActivity) }
        screen = rows
        setContentView(rows)
        val billing = BillingClient.newBuilder(this).setListener { _, _ -> }.enablePendingPurchases().build()
        lifecycleScope.launch {
            // A failed request gives an empty list of orders.
            val result = RequestExecutor.execute { api.getOrders(PaymentsRepository(api).headers(userId)) }
            // Each action run from a row is appended to orderActions as its order id and in-app
            // flag.
            rows.adapter = MyOrdersAdapter((result as? ApiResult.ApiSuccess)?.data.orEmpty(), billing, lifecycleScope) { order, _, inApp ->
                orderActions += Pair(order.id, inApp)
            }
        }
    }

    private fun showMenu() {
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The title bar, side menu and settings entry are stacked in this order, each with this
        // activity as its listener.
        page.addView(AMSTitleBar(this, getString(R.string.app_name)).also { it.listener = this })
        val sideMenu = AMSSideMenuView(this).also { it.listener = this }
        page.addView(sideMenu)
        page.addView(AMSSettingView(this).also { it.listener = this })
        // LiveData hands a newly added observer the latest value, so a menu that has already
        // loaded shows at once.
        menus.primaryMenuResult.observe(this) { (it as? ApiResult.ApiSuccess)?.let { menu -> sideMenu.showMenu(menu.data) } }
        screen = page
        setContentView(page)
    }

    override fun onSettingClick() {
        lastAction = "settings"
    }

    override fun onMenuClick() {
        lastAction = "menu"
    }

    override fun onButtonClick(type: AMSTitleBar.ButtonType) {
        // Stores the enum constant's name in lower case.
        lastAction = type.name.lowercase()
    }

    /** The checkout form, once the store's countries are in. */
    private fun showCheckout() {
        // generateViewId gives the container an id, which the fragment transaction needs as its
        // target.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        screen = container
        setContentView(container)
        val countries = CartViewModel(CartRepository(api))
        // A fragment is made for every result, success or failure, and only a success saves the
        // countries that the fragment later reads from ApiData. Each new result replaces the
        // fragment in the container.
        countries.countries.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) ApiData.saveCountries(this, result.data)
            val checkout = CheckoutFragment()
            // true only when the init data succeeded and its "guest_checkout" is true.
            checkout.checkLogin = splash.initDataResult.value.let {
                it is ApiResult.ApiSuccess && it.data.get("guest_checkout")?.asBoolean == true
            }
            // commitNow attaches the fragment before the observer returns.
            supportFragmentManager.beginTransaction().replace(container.id, checkout, "checkout").commitNow()
        }
        countries.loadCountries("")
    }

    /** The cart: its rows, then what the store answers of it (countries, the verified total with the coupon, points). */
    private fun showCartScreen() {
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val rows = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@MainActivity) }
        val status = TextView(this)
        page.addView(rows, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(status)
        val cart = CartViewModel(CartRepository(api))
        // Answers are keyed as "total" and "points". Each new answer replaces its key's text and
        // keeps the key's first position, for example "Total: 10.00" above "Points: 50".
        val answers = linkedMapOf<String, String>()
        fun show(key: String, text: String) {
            answers[key] = text
            status.text = answers.values.joinToString("\n")
        }
        // HTML in the stored currency symbol is turned into plain text before it goes into the
        // total.
        val symbol = Html.fromHtml(ApiData.getDefaultData(this).currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
        cart.countries.observe(this) { result ->
            if (result is ApiResult.ApiSuccess) ApiData.saveCountries(this, result.data)
        }
        cart.verifyItems.observe(this) { result ->
            show("total", when (result) {
                is ApiResult.ApiSuccess -> "Total: " +
                    ProductFormatter.formatPrice(result.data.total.orEmpty(), ApiData.getSettingsData(this), symbol)
                is ApiResult.ApiError -> result.errorBody?.message ?: "The cart could not be verified"
            })
        }
        cart.rewards.observe(this) { result -> (result as? ApiResult.ApiSuccess)?.let { show("points", "Points: ${it.data.points}") } }
        // Builds its request from the stored cart each time, so it always checks the cart as last
        // saved.
        fun verify() = cart.verifyItems(
            VerifyCartItems(ApiData.getCartItems(this).map { VerifyCartItems.LineItem(it.id, it.quantity.toInt()) }),
            intent.getStringExtra("coupon").orEmpty()
        )
        // Rebuilds the adapter from the stored cart. dir 1 adds one, dir 2 removes one, and any
        // other value sets the quantity to 0. A row whose new quantity is 0 or less is dropped,
        // for example quantity "1" with dir 2 removes the row.
        fun bind() {
            rows.adapter = CartAdapter(this, ArrayList(ApiData.getCartItems(this))) { item, _, _, dir ->
                val quantity = item.quantity.toInt() + when (dir) {
                    1 -> 1
                    2 -> -1
                    else -> -item.quantity.toInt()
                }
                ApiData.saveCartItems(this, ApiData.getCartItems(this).mapNotNull {
                    if (it.id != item.id) it else it.copy(quantity = quantity.toString()).takeIf { quantity > 0 }
                })
                // Rebinds first and then verifies, so both the rows and the total follow the saved
                // cart.
                bind()
                verify()
            }
        }
        bind()
        cart.loadCountries("")
        verify()
        // Points are requested only for a signed-in user.
        if (userId.isNotEmpty()) cart.loadCartPoints(userId)
        screen = page
        setContentView(page)
    }

    /** The product page's state of a product: its name, id, images, stock cap, prices, wish-list mark and cart quantity. */
    private fun productState(value: Value) = PostComposeState().apply {
        // The state's fields carry product data under other names. postId holds the name, title
        // the id as text (parsed back by onProductSelected and onQuantityChanged), tags the image
        // URLs, visible the on-sale flag, composing the wish-list mark and height the cart
        // quantity.
        val defaultData = ApiData.getDefaultData(this@MainActivity)
        val symbol = Html.fromHtml(defaultData.currency_symbol.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
        val prices = ProductFormatter.getPrices(value, defaultData)
        postId = value.name
        title = value.id.toString()
        value.images?.forEach { tags.add(it.src) }
        // -1 stands for a null stock quantity.
        selectedIndex = value.stock_quantity ?: -1
        visible = value.on_sale
        val settings = ApiData.getSettingsData(this@MainActivity)
        // The header and footer hold the regular and current prices formatted by the store's
        // settings. subtitle and hint hold the same prices without the symbol.
        headerText = ProductFormatter.formatPrice(prices.first, settings, symbol)
        footerText = ProductFormatter.formatPrice(prices.second, settings, symbol)
        subtitle = prices.first.replace(symbol, "")
        hint = prices.second.replace(symbol, "")
        composing = title in ApiData.getWishlist(this@MainActivity)
        // 0 when the product is not in the stored cart.
        height = ApiData.getCartItems(this@MainActivity).firstOrNull { it.id == value.id }?.quantity?.toInt() ?: 0
    }

    /** A post opens its page, the "post" screen with its related posts: those of its first category. */
    override fun onStateSave(state: PostComposeState) {
        // state.title must hold a numeric post id, because !! and toInt throw otherwise.
        startActivity(Intent(this, MainActivity::class.java).putExtra("screen", "post").putExtra("post_id", state.title!!.toInt())
            .putExtra("category", state.mediaItems?.firstOrNull()?.id))
    }

    override fun onStateEdit(state: PostComposeState) {}

    override fun onFieldChange(key: String, newValue: Function1<*, *>) {}

    override fun onSubmit() {}

    override fun onDismiss() {}

    override fun onClose() {}

    override fun onRetry() {}

    override fun onRefresh() {}

    override fun onOffline() {
        Log.i("MainActivity", "offline")
    }

    /** A product card opens the product's page; on that page, back and open close it. */
    override fun onProductSelected(item: PostComposeState) {
        // On a product page, where details is set, a card closes this activity and returns to the
        // one below it. Elsewhere a card opens a new product page.
        if (details != null) finish()
        else startActivity(
            Intent(this, MainActivity::class.java).putExtra("screen", "product").putExtra("product_id", item.title!!.toInt())
        )
    }

    /** Keeps the cart in ApiData: the product's row with the new quantity, none at 0. */
    override fun onQuantityChanged(item: PostComposeState, quantity: Int) {
        val id = item.title!!.toInt()
        // The product's row is removed and added again at the end. A quantity of 0 or less leaves
        // it out, which removes the product from the cart.
        val cart = ApiData.getCartItems(this).filter { it.id != id }.toMutableList()
        if (quantity > 0) {
            // The row gets the name, the first image, the quantity text and hint (the current
            // price without symbol). It gets subtitle (the regular price) only when the item is on
            // sale.
            cart += CartProductItem(id, item.postId.orEmpty(), item.tags.firstOrNull(), "", quantity.toString(), item.hint,
                if (item.visible) item.subtitle else "")
        }
        ApiData.saveCartItems(this, cart)
    }

    /** The heart: adds the product to the user's wish list ([add]) or removes it; [callback] gets whether that worked. */
    override fun requestWishListChange(productId: String, callback: (Boolean) -> Unit, add: Boolean) {
        // The product id is added to the stored wish list only when the server confirms it; the
        // callback gets the outcome either way.
        val onAdded: (Boolean) -> Unit = { added ->
            if (added) ApiData.saveWishlist(this, ApiData.getWishlist(this) + productId)
            callback(added)
        }
        // Uses the product page's view model while one is shown, and the home view model
        // otherwise.
        if (add) {
            details?.addToWishList(productId, AddWishList(productId), userId, onAdded)
                ?: home.addToWishList(productId, AddWishList(productId), userId, onAdded)
        } else lifecycleScope.launch {
            val result = RequestExecutor.execute(
                RemoveFromWishListCall(ProductDetailsRepository(api), userId, productId, AddWishList(productId))
            )
            // On success the server's wish list replaces the stored one, and the callback is true
            // only for a success.
            if (result is ApiResult.ApiSuccess) ApiData.saveWishlist(this@MainActivity, result.data)
            callback(result is ApiResult.ApiSuccess)
        }
    }

    override fun clearItems() = ApiData.saveCartItems(this, emptyList())

    override fun showCart() = startActivity(Intent(this, MainActivity::class.java).putExtra("screen", "cart"))

    override fun checkStock(productId: String, callback: (Boolean) -> Unit) = callback(false)

    override fun setLoading(loading: Boolean) {}

    override fun hideLoader() {}

    /**
     * Only a product list screen takes the empty flag; other screens ignore it.
     */
    override fun setEmpty(empty: Boolean) {
        (screen as? AMSProductListComposeView)?.setEmpty(empty)
    }

    override fun logout() {
        // Clears the token and user id and sets isLoggedIn to false; the screen on show stays as
        // it is.
        preferences.edit().putBoolean("isLoggedIn", false).remove("token").remove("user_id").apply()
    }

    override fun showRetry() {}

    override fun setProducts(products: List<Value>) {}

    override fun setStates(states: MutableList<PostComposeState>) {}
}
