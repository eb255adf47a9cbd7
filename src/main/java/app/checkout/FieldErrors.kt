/*
 * Gives each billing field its own error action. FieldError shows the message on the checkout form
 * and in a short toast, and each subclass only fixes the field key passed to showMessage.
 */
package app.checkout

import android.widget.Toast

/** Shows a validation message for one field of the billing form: on the form and as a toast. */
open class FieldError(private val fragment: CheckoutFragment, private val field: String) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showMessage(field, message)
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

class FirstNameError(fragment: CheckoutFragment) : FieldError(fragment, "first_name")
class LastNameError(fragment: CheckoutFragment) : FieldError(fragment, "last_name")
class EmailEmptyError(fragment: CheckoutFragment) : FieldError(fragment, "email")
/**
 * The empty and invalid cases share the "email" key, and the phone errors likewise share "phone".
 */
class InvalidEmailError(fragment: CheckoutFragment) : FieldError(fragment, "email")
class PhoneEmptyError(fragment: CheckoutFragment) : FieldError(fragment, "phone")
class InvalidPhoneError(fragment: CheckoutFragment) : FieldError(fragment, "phone")
class CountryError(fragment: CheckoutFragment) : FieldError(fragment, "country")
class AddressError(fragment: CheckoutFragment) : FieldError(fragment, "address_1")
class CityError(fragment: CheckoutFragment) : FieldError(fragment, "city")
class StateError(fragment: CheckoutFragment) : FieldError(fragment, "state")
class ZipError(fragment: CheckoutFragment) : FieldError(fragment, "postcode")
