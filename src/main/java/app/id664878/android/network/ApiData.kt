/*
 * Keeps app-wide data as Gson JSON strings in one private SharedPreferences file, each kind under
 * its own key. Every saver goes through save and every getter through read. Read returns null for
 * a key never written, so most getters substitute an empty default. Default data is also held in
 * memory on the shared instance.
 */
package app.id664878.android.network

import android.app.Application
import android.content.Context
import app.id664878.android.network.models.asyncDashboard.DashboardData
import app.id664878.android.network.models.cart.CartProductItem
import app.id664878.android.network.models.countries.CountryData
import app.id664878.android.network.models.countries.CountryDataItem
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.settings.SettingsData
import app.id664878.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's shared data: the dashboard, default data, settings, countries, the user's profile,
 * cart and wish list, kept as JSON in the app's SharedPreferences so that they survive a restart.
 */
class ApiData {
    var commentsStatus: Int = 0
    var defaultData: DefaultData? = null
    var shipToShippingAddress: Boolean = false
    var billingAddressOnly: Boolean = false

    /**
     * This is the only saver on an instance rather than on the companion. An Application is a
     * Context, so it writes to the same file that getDashboardData reads.
     */
    fun saveDashboardData(application: Application, data: DashboardData) = save(application, DASHBOARD, data)

    companion object {
        var instance: ApiData? = null

        private const val PREFERENCES = "CMS_SHARED_PREFERENCES"
        private const val DASHBOARD = "dashboardData"
        private const val DEFAULT_DATA = "defaultData"
        private const val SETTINGS = "settingsData"
        private const val COUNTRIES = "countries"
        private const val USER_PROFILE = "userProfile"
        private const val CART = "cartItems"
        private const val WISHLIST = "wishlist"
        private val gson = Gson()

        fun getDashboardData(context: Context): DashboardData? = read(context, DASHBOARD, DashboardData::class.java)

        fun getDefaultData(context: Context): DefaultData =
            read(context, DEFAULT_DATA, DefaultData::class.java) ?: DefaultData(null, null, null)

        // Writes both the stored JSON and the in-memory copy, creating the shared instance if it
        // is still null, so instance.defaultData matches what was saved.
        fun saveDefaultData(context: Context, data: DefaultData) {
            save(context, DEFAULT_DATA, data)
            (instance ?: ApiData().also { instance = it }).defaultData = data
        }

        fun getSettingsData(context: Context): SettingsData = read(context, SETTINGS, SettingsData::class.java) ?: SettingsData()

        fun saveSettingsData(context: Context, data: SettingsData) = save(context, SETTINGS, data)

        // CountryData is returned directly as the list, so it is a List of CountryDataItem; an
        // empty CountryData stands in when nothing is stored.
        fun getCountries(context: Context): List<CountryDataItem> = read(context, COUNTRIES, CountryData::class.java) ?: CountryData()

        fun saveCountries(context: Context, data: CountryData) = save(context, COUNTRIES, data)

        fun getUserProfile(context: Context): UserProfileData? = read(context, USER_PROFILE, UserProfileData::class.java)

        fun saveUserProfile(context: Context, data: UserProfileData) = save(context, USER_PROFILE, data)

        // The anonymous TypeToken keeps the element type, which a plain class literal would lose
        // to erasure, so Gson builds CartProductItem objects instead of maps.
        fun getCartItems(context: Context): List<CartProductItem> =
            read(context, CART, object : TypeToken<ArrayList<CartProductItem>>() {}.type) ?: arrayListOf()

        fun saveCartItems(context: Context, items: List<CartProductItem>) = save(context, CART, items)

        fun getWishlist(context: Context): Collection<String> =
            read(context, WISHLIST, object : TypeToken<ArrayList<String>>() {}.type) ?: arrayListOf()

        fun saveWishlist(context: Context, ids: Collection<String>) = save(context, WISHLIST, ids)

        // apply updates memory at once and writes to disk in the background, so a read right after
        // a save already sees the new value.
        private fun save(context: Context, key: String, value: Any) =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, gson.toJson(value)).apply()

        // T is not checked against type; the caller's declared return type fixes it. Malformed
        // JSON makes Gson throw, and the getters do not catch it.
        private fun <T> read(context: Context, key: String, type: java.lang.reflect.Type): T? =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null)?.let { gson.fromJson(it, type) }
    }
}
