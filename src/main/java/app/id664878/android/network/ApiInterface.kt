/*
 * Declares the store backend's HTTP calls for Retrofit, which turns each suspend function into a
 * request and parses the JSON reply with Gson into the declared type. Every call takes a header
 * map that is sent with its request. Some calls take a full endpoint through @Url; others use a
 * fixed path relative to the base URL, with path and query parts filled from arguments. The
 * companion builds a working instance against a base URL. A non-2xx reply makes the suspend call
 * throw instead of returning.
 */
package app.id664878.android.network

import app.id664878.android.network.models.asyncDashboard.DashboardData
import app.id664878.android.network.models.customMenu.CustomMenu
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.iap.IAPModel
import app.id664878.android.network.models.order.CreateOrderResponse
import app.id664878.android.network.models.order.GetOrderDetails
import app.id664878.android.network.models.rewards.RewardsData
import app.id664878.android.network.models.settings.SettingsData
import app.id664878.android.network.models.shipping.ShippingMethodModel
import app.id664878.android.network.models.userProfile.UserProfileData
import app.id664878.android.network.models.wishlist.AddWishList
import app.id664878.android.network.models.asyncDashboard.Value
import app.id664878.android.network.models.cart.VerifyCartItems
import app.id664878.android.network.models.cart.VerifyCartItemsResponse
import app.id664878.android.network.models.countries.CountryData
import app.id664878.android.network.models.login.LoginData
import app.id664878.android.network.models.login.VerifyUserData
import app.id664878.android.network.models.postsData.PostsDataItem
import app.id664878.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.id664878.android.network.models.rewards.RewardDiscountModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The store's backend. Calls whose first argument the app takes from its settings (an endpoint)
 * send it as a URL relative to the base URL; the others have fixed paths.
 */
interface ApiInterface {
    @GET
    suspend fun getAppSettings(@Url endpoint: String, @HeaderMap headers: Map<String, String>): SettingsData

    @GET
    suspend fun getDefaultData(@Url endpoint: String, @HeaderMap headers: Map<String, String>): DefaultData

    @GET
    suspend fun getAsyncDashboard(@Url endpoint: String, @HeaderMap headers: Map<String, String>): DashboardData

    /**
     * Left as a raw JsonObject, so callers pick out the fields themselves.
     */
    @GET
    suspend fun getInitData(@Url endpoint: String, @HeaderMap headers: Map<String, String>): JsonObject

    /**
     * The lang parameter is appended to whatever query the menu URL already carries; passing "en"
     * adds lang=en.
     */
    @GET
    suspend fun getMenuData(
        @Url menuName: String,
        @HeaderMap headers: Map<String, String>,
        @Query("lang") languageCode: String
    ): CustomMenu

    /**
     * The consumer secret travels as a URL query parameter rather than as a header. The reply is a
     * list of strings, the same shape that ApiData keeps as the wish list.
     */
    @POST("wishlist")
    suspend fun addWishList(
        @Query("consumer_secret") consumerSecret: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: AddWishList
    ): ArrayList<String>

    @HTTP(method = "DELETE", path = "wishlist/{productId}", hasBody = true)
    suspend fun removeFromWishList(
        @Path("productId") productId: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: AddWishList?
    ): ArrayList<String>

    /** A page of products (the catalogue, related products or a wish list) from [apiUrl]. */
    @GET
    suspend fun getProducts(
        @Url apiUrl: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: HashMap<String, Any>
    ): List<Value>

    /**
     * Query map values are sent through their toString, so an entry "page" mapped to the Int 2
     * becomes page=2.
     */
    @GET
    suspend fun getPosts(
        @Url apiUrl: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: HashMap<String, Any>
    ): List<PostsDataItem>

    @GET("forms")
    suspend fun getForms(@HeaderMap headers: Map<String, String>, @QueryMap params: HashMap<String, Any>): List<JsonObject>

    @GET("products/{productId}")
    suspend fun getProductDetails(@Path("productId") productId: String, @HeaderMap headers: Map<String, String>): Value

    @GET("products/{productId}/reviews")
    suspend fun getProductReviews(
        @Path("productId") productId: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): JsonArray

    @GET("products/{productId}/related")
    suspend fun getRelatedProducts(@Path("productId") productId: String, @HeaderMap headers: Map<String, String>): List<Value>

    /**
     * Unlike getRewardsPoints below, which always calls rewards/points, this call reads rewards
     * from an endpoint the caller supplies.
     */
    @GET
    suspend fun getRewardsAndPoints(@Url endpoint: String, @HeaderMap headers: Map<String, String>): RewardsData

    @GET("rewards/points")
    suspend fun getRewardsPoints(@HeaderMap headers: Map<String, String>): RewardsData

    /**
     * This is a POST so that the discount model can travel as a JSON body.
     */
    @POST("rewards/discount")
    suspend fun getEffectiveDiscount(
        @HeaderMap headers: Map<String, String>,
        @Body body: EffectiveRewardsDiscountModel
    ): List<RewardDiscountModel>

    @GET("countries")
    suspend fun getCountryData(@Query("code") countryCode: String, @HeaderMap headers: Map<String, String>): CountryData

    /**
     * An empty coupon code still sends coupon_code, with no value.
     */
    @POST("cart/verify")
    suspend fun verifyCartItems(
        @Query("coupon_code") couponCode: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: VerifyCartItems
    ): VerifyCartItemsResponse

    /**
     * Returns the unparsed ResponseBody, which holds the connection until the caller reads or
     * closes it.
     */
    @POST("iap/verify/{token}")
    suspend fun verifyIAPPurchase(
        @Path("token") token: String,
        @HeaderMap headers: Map<String, String>,
        @Body purchase: IAPModel?
    ): ResponseBody

    /**
     * The order fields go as a map, which Gson writes as one JSON object whose keys are the map's
     * keys.
     */
    @POST
    suspend fun createOrder(
        @Url endpoint: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): CreateOrderResponse

    /** The orders of the user whom the headers name. */
    @GET("orders")
    suspend fun getOrders(@HeaderMap headers: Map<String, String>): List<CreateOrderResponse>

    /**
     * Fetched with POST rather than GET, so that GetOrderDetails can go in the body.
     */
    @POST("orders/{orderId}")
    suspend fun getOrderDetails(
        @Path("orderId") orderId: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: GetOrderDetails
    ): CreateOrderResponse

    @GET("coupons/{code}")
    suspend fun checkCoupon(@Path("code") couponCode: String, @HeaderMap headers: Map<String, String>): JsonObject

    @GET("payment-gateways")
    suspend fun getPaymentMethods(
        @Query("consumer_secret") secretKey: String,
        @HeaderMap headers: Map<String, String>
    ): JsonArray

    /**
     * Shipping methods are requested with a POST carrying ShippingMethodModel, and they come back
     * as an untyped JSON array.
     */
    @POST("shipping-methods")
    suspend fun getShippingMethods(
        @Query("consumer_secret") key: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: ShippingMethodModel
    ): JsonArray

    /**
     * The auth token is sent as a query parameter, and the reply is parsed as a full
     * UserProfileData.
     */
    @POST("users/shipping")
    suspend fun updateShippingDetails(
        @Query("token") authToken: String,
        @HeaderMap headers: Map<String, String>,
        @Body fields: HashMap<String, Any>
    ): UserProfileData

    @POST
    suspend fun verifyUser(
        @Url endPoint: String,
        @HeaderMap headers: Map<String, String>,
        @Body params: HashMap<String, Any>
    ): VerifyUserData

    /** Both the password login and the social login answer with the signed-in user. */
    @POST
    suspend fun login(
        @Url endPoint: String,
        @HeaderMap headers: Map<String, String>,
        @Body params: HashMap<String, Any>
    ): LoginData

    @GET("users/profile")
    suspend fun getUserProfile(@Query("token") token: String, @HeaderMap headers: Map<String, String>): UserProfileData

    /**
     * Same path as getUserProfile, but a POST with the changed fields in the body, answering with
     * a profile.
     */
    @POST("users/profile")
    suspend fun editUserProfile(
        @Query("token") token: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): UserProfileData

    /**
     * All body values are strings here, unlike the Any maps of the other POSTs.
     */
    @POST("users/password")
    suspend fun changePassword(
        @Query("consumer_secret") secretKey: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: HashMap<String, String>
    ): JsonObject

    @POST("users/forgot-password")
    suspend fun forgotPassword(
        @Query("consumer_secret") secretKey: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: HashMap<String, String>
    ): JsonObject

    @DELETE("users/{userId}")
    suspend fun deleteUser(@Path("userId") userId: String, @HeaderMap headers: Map<String, String>): JsonObject

    @POST("apps")
    suspend fun fetchApps(@HeaderMap headers: Map<String, String>, @Body params: HashMap<String, Any>): JsonArray

    companion object {
        /** The backend's base URL: the system property "api.base.url", else this machine. */
        fun baseUrl(): String = System.getProperty("api.base.url", "http://127.0.0.1:8080/")

        /**
         * Each call builds a fresh Retrofit and OkHttpClient, so instances share no connection
         * pool. baseUrl must end in a slash or Retrofit's builder throws, and relative paths such
         * as "orders" then resolve under it.
         */
        fun create(baseUrl: String = baseUrl()): ApiInterface = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }
}
