/*
 * Handles the billing form's submit action. It checks the fields in a fixed order, stops at the
 * first one that fails with a message, and otherwise builds a Billing record from trimmed values.
 * Country and state text is turned into codes by name lookups, first in ApiData's country list and
 * then in the fragment's mainCountriesList. The first ship-to-destination setting then sets
 * shipping flags on the shared ApiData instance. Login state and the fragment's flags choose
 * between placeOrder and placeGuestOrder, which both get the same values.
 */
package app.checkout

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import app.common.MessageHelper
import app.id664878.android.R
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.countries.CountryDataItem
import app.id664878.android.network.models.countries.State
import app.id664878.android.network.models.settings.SettingsDataItem
import app.id664878.android.network.models.userProfile.Billing

/**
 * Validates the billing form, resolves country/state codes,
 * then delegates to placeOrder/placeGuestOrder.
 */
internal class BillingFormSubmitAction(
    private val firstName: MutableState<String>,
    private val fragment: CheckoutFragment,
    private val lastName: MutableState<String>,
    private val email: MutableState<String>,
    private val phone: MutableState<String>,
    private val billingCountry: MutableState<String>,
    private val billingAddress: MutableState<String>,
    private val billingCity: MutableState<String>,
    private val billingState: MutableState<String>,
    private val billingZip: MutableState<String>,
    private val billingAddress2: MutableState<String>,
    private val billingCompany: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // First name
        if (firstName.value.length == 0) {
            // Each failing check shows its message and returns at once, so one tap shows at most
            // one error. The order of the checks decides which message appears when several fields
            // are wrong.
            MessageHelper.show(fragment.getString(R.string.first_name), FirstNameError(fragment))
            return
        }
        // Last name
        if (lastName.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.last_name), LastNameError(fragment))
            return
        }
        // Email empty
        if (email.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.email_empty), EmailEmptyError(fragment))
            return
        }
        // Email format
        if (!Patterns.EMAIL_ADDRESS.matcher(email.value).matches()) {
            // The match runs on the untrimmed text, so a leading or trailing space makes it fail
            // even though the email sent later is trimmed.
            MessageHelper.show(fragment.getString(R.string._valid_email), InvalidEmailError(fragment))
            return
        }
        // Phone empty
        if (phone.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.enter_phonenumber), PhoneEmptyError(fragment))
            return
        }
        // Phone length range 6..14
        if (phone.value.length !in 6..14) {
            // Length counts every character of the untrimmed text, including spaces and symbols.
            // For example, "12345" (5) fails, "+1 5550100" (10) passes, and any text of 15 or more
            // characters fails.
            MessageHelper.show(fragment.getString(R.string.valid_phone_number), InvalidPhoneError(fragment))
            return
        }
        // Billing country
        if (billingCountry.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.billing_country), CountryError(fragment))
            return
        }
        // Billing address
        if (billingAddress.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.billing_address), AddressError(fragment))
            return
        }
        // Billing city
        if (billingCity.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.blilling_city), CityError(fragment))
            return
        }
        // Billing state
        if (billingState.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.billing_state), StateError(fragment))
            return
        }
        // Billing zip
        if (billingZip.value.length == 0) {
            MessageHelper.show(fragment.getString(R.string.billing_zipcode), ZipError(fragment))
            return
        }

        // Resolve country & state codes from the API's country list
        var countryCode = billingCountry.value.trim()
        var stateCode = billingState.value.trim()
        // ApiData.instance is made non-null before the country list is read. The flag writes
        // further down also create it if it is still missing.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val countries = ApiData.getCountries(fragment.requireContext())

        // Names are compared with the untrimmed country text, ignoring case, and only the first
        // match is used. With no match, countryCode stays as the trimmed typed text and no state
        // lookup happens.
        val matchedCountries = ArrayList<CountryDataItem>()
        for (c in countries) {
            if (c.name.equals(billingCountry.value, ignoreCase = true)) {
                matchedCountries.add(c)
            }
        }
        if (matchedCountries.isNotEmpty()) {
            countryCode = matchedCountries.first().code
            // States are searched only within the matched country, so a state with the same name
            // under another country is never picked.
            val states = matchedCountries.first().states
            val matchedStates = ArrayList<State>()
            for (s in states) {
                if (s.name.equals(billingState.value, ignoreCase = true)) {
                    matchedStates.add(s)
                }
            }
            // Without a state match, stateCode keeps the trimmed text the user typed.
            if (matchedStates.isNotEmpty()) {
                stateCode = matchedStates.first().code
            }
        }

        val stripFirstName = firstName.value.trim()
        val stripLastName = lastName.value.trim()
        val stripAddress2 = billingAddress2.value.trim()
        val stripEmail = email.value.trim()
        val stripPhone = phone.value.trim()
        val stripAddress1 = billingAddress.value.trim()
        val stripCompany = billingCompany.value.trim()
        val stripCity = billingCity.value.trim()
        val stripZip = billingZip.value.trim()

        // Everything from here on, including both order calls, runs only once settings is
        // non-null. Otherwise the tap ends after the lookups and nothing is sent.
        if (fragment.settings != null) {
            // Second resolution pass using fragment.mainCountriesList
            val mainCountries = fragment.mainCountriesList
            val mainResolved = ArrayList<CountryDataItem>()
            // This pass compares names with the current countryCode and stateCode, which the first
            // pass may already have replaced with codes. A match swaps them for that item's code.
            for (c in mainCountries) {
                if (c.name.equals(countryCode, ignoreCase = true)) {
                    mainResolved.add(c)
                }
            }
            if (mainResolved.isNotEmpty()) {
                countryCode = mainResolved.first().code
                val matchedStates = ArrayList<State>()
                for (s in mainResolved.first().states) {
                    if (s.name.equals(stateCode, ignoreCase = true)) {
                        matchedStates.add(s)
                    }
                }
                if (matchedStates.isNotEmpty()) {
                    stateCode = matchedStates.first().code
                }
            }

            // Billing takes its fields by position, so this argument order must match its
            // constructor. Swapping two of these String arguments would still compile.
            val billingObj = Billing(
                stripAddress1,
                stripCompany,
                stripCity,
                stripAddress2,
                countryCode,
                stripEmail,
                stripFirstName,
                stripLastName,
                stripPhone,
                stripZip,
                stateCode
            )

            // Shipping/billing flag checks from the settings list
            val settingsList = fragment.settings!!
            // Only the first setting with this id is read. If there is none, no ApiData shipping
            // flag is changed here, so earlier values stay.
            val shippingMethodSetting = ArrayList<SettingsDataItem>()
            for (s in settingsList) {
                if (s.id == "woocommerce_ship_to_destination") {
                    shippingMethodSetting.add(s)
                }
            }
            if (shippingMethodSetting.isNotEmpty()) {
                try {
                    val value = shippingMethodSetting.first().value.toString()
                    // A value of "shipping" or "billing", compared ignoring case, sets
                    // shipToShippingAddress to true or false. Any other value sets
                    // billingAddressOnly instead and leaves shipToShippingAddress as it was.
                    if (value.equals("shipping", ignoreCase = true)) {
                        val instance = ApiData.instance ?: ApiData().also { ApiData.instance = it }
                        instance.shipToShippingAddress = true
                    } else if (value.equals("billing", ignoreCase = true)) {
                        val instance = ApiData.instance ?: ApiData().also { ApiData.instance = it }
                        instance.shipToShippingAddress = false
                    } else {
                        val instance = ApiData.instance ?: ApiData().also { ApiData.instance = it }
                        instance.billingAddressOnly = true
                    }
                } catch (e: Exception) {
                    // Any exception while reading the value ends the same way as an unknown value:
                    // billingAddressOnly is set to true.
                    e.printStackTrace()
                    val instance = ApiData.instance ?: ApiData().also { ApiData.instance = it }
                    instance.billingAddressOnly = true
                }
            }

            // When checkLogin is off, the order always goes through placeOrder. When it is on,
            // placeOrder needs both a stored isLoggedIn of true and useSavedAddress set, and every
            // other case goes to placeGuestOrder.
            val shouldPlaceOrder: Boolean =
                if (!fragment.checkLogin) {
                    true
                } else {
                    // A missing isLoggedIn key counts as logged out.
                    val prefs = fragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
                    if (isLoggedIn) {
                        fragment.useSavedAddress
                    } else {
                        false
                    }
                }

            // Both calls get identical arguments. Email and phone reach them only inside
            // billingObj.
            if (shouldPlaceOrder) {
                fragment.placeOrder(
                    billingObj,
                    stripFirstName,
                    stripLastName,
                    stripAddress2,
                    countryCode,
                    stripAddress1,
                    stripCompany,
                    stripCity,
                    stateCode,
                    stripZip
                )
            } else {
                fragment.placeGuestOrder(
                    billingObj,
                    stripFirstName,
                    stripLastName,
                    stripAddress2,
                    countryCode,
                    stripAddress1,
                    stripCompany,
                    stripCity,
                    stateCode,
                    stripZip
                )
            }
        }
    }
}
