/*
 * Shows the billing form in a ComposeView and turns a submitted form into an order of the cart.
 * onCreateView must run first, because it loads the stored settings and countries from ApiData,
 * builds the order view model and observes its create-order result. Form, placeOrder and
 * placeGuestOrder all depend on that setup. The form's values live in the fields map of
 * MutableStates, which the text fields, both dropdowns and BillingFormSubmitAction share.
 * createOrder records placingAs and sends the cart, and the observer then asks for the new order's
 * details with that same value.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenu
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.id664878.android.MainActivity
import app.id664878.android.network.ApiData
import app.id664878.android.network.models.countries.CountryDataItem
import app.id664878.android.network.models.order.CreateOrderResponse
import app.id664878.android.network.models.order.GetOrderDetails
import app.id664878.android.network.models.settings.SettingsDataItem
import app.id664878.android.network.models.userProfile.Billing
import app.repository.RequestExecutor
import app.repository.continuations.PaymentsRepository
import app.repository.continuations.ProductRepository
import app.repository.continuations.orderDetailsCoroutine
import app.result.ApiResult
import kotlinx.coroutines.launch
import app.viewmodel.ProductListViewModel as OrderViewModel

/**
 * The checkout: the billing form (fields, country and state dropdowns, the saved-address
 * toggle), whose button runs BillingFormSubmitAction; a valid form becomes an order of the cart,
 * created on the server and read back.
 */
class CheckoutFragment : Fragment(), ProductListViewModel {
    /**
     * These three colours implement ProductListViewModel, and DropdownArrowIcon, DropdownItemLabel
     * and the dropdown items read them through the fragment.
     */
    override val textColor = Color(0xFF212121)
    override val dividerColor = Color(0xFFBDBDBD)
    override val dropdownBackgroundColor = Color(0xFFFFFFFF)
    var settings: List<SettingsDataItem>? = null
    /**
     * Loaded in onCreateView; the State dropdown looks up the chosen country here by name,
     * ignoring case, to list its states.
     */
    var mainCountriesList: Iterable<CountryDataItem> = emptyList()
    /** Whether the store takes guest orders, so that who is signed in decides the kind of order. */
    var checkLogin = false
    var useSavedAddress = true
    /** The last validation message, and the order once the server holds it. */
    val message = mutableStateOf("")
    var placedOrder: CreateOrderResponse? = null

    /**
     * A linkedMapOf keeps insertion order, so Form draws the fields in this order. The labels are
     * also the keys, so the getValue calls in Form and on the submit button must use exactly these
     * strings or they throw.
     */
    val fields = linkedMapOf(
        "First name" to mutableStateOf(""), "Last name" to mutableStateOf(""), "Email" to mutableStateOf(""),
        "Phone" to mutableStateOf(""), "Country" to mutableStateOf(""), "Address" to mutableStateOf(""),
        "City" to mutableStateOf(""), "State" to mutableStateOf(""), "Postcode" to mutableStateOf(""),
        "Address 2" to mutableStateOf(""), "Company" to mutableStateOf("")
    )
    /**
     * Filled once in onCreateView from mainCountriesList, as the ArrayList<String> that the
     * dropdown helpers take.
     */
    private val countryNames = mutableStateOf(arrayListOf<String>())
    private val countryOpen = mutableStateOf(false)
    private val stateOpen = mutableStateOf(false)
    private val savedAddress = mutableStateOf(true)
    /**
     * Shared by both dropdowns through PositionTracker and read as the menu width, converted from
     * pixels to dp in Dropdown.
     */
    private val fieldSize = mutableStateOf(Size.Zero)
    private lateinit var orders: OrderViewModel

    /**
     * Read from the shared preferences on each access; it is "" when no user id is stored.
     */
    private val userId
        get() = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("user_id", "").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host must be MainActivity, whose API client this fragment reuses; the cast throws
        // for any other activity.
        val api = (requireActivity() as MainActivity).api
        settings = ApiData.getSettingsData(requireContext())
        mainCountriesList = ApiData.getCountries(requireContext())
        countryNames.value = ArrayList(mainCountriesList.map { it.name })
        orders = OrderViewModel(ProductRepository(api))
        // Tied to viewLifecycleOwner, so observing stops with the view. An error only sets the
        // message, and only a success goes on to the details request.
        orders.createOrderResult.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.ApiError) message.value = result.errorBody?.message ?: "The order could not be placed"
            val order = (result as? ApiResult.ApiSuccess)?.data ?: return@observe
            lifecycleScope.launch {
                val details = RequestExecutor.execute {
                    // placingAs is whatever createOrder stored last: the user id, or "" for a
                    // guest, which is sent as "0".
                    PaymentsRepository(api).orderDetailsCoroutine(order.id.toString(), GetOrderDetails(placingAs.ifEmpty { "0" }))
                }
                // A failed details request leaves placedOrder null, and the message names the
                // order either way.
                placedOrder = (details as? ApiResult.ApiSuccess)?.data
                message.value = "Order #${order.id} placed"
            }
        }
        return ComposeView(requireContext()).apply { setContent { Form() } }
    }

    /**
     * Every field's message goes to the one message line under the button and replaces the message
     * shown before it.
     */
    fun showMessage(field: String, text: String) {
        message.value = text
    }

    @Composable
    private fun Form() {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            for ((label, state) in fields) {
                when (label) {
                    "Country" -> Dropdown(label, state, countryNames.value, countryOpen) {
                        DropdownItemsContent(countryNames, state, countryOpen, this@CheckoutFragment).invoke(this)
                    }
                    "State" -> {
                        // The states follow the Country text as typed or picked. A name matching
                        // no country gives an empty list, so the State menu has no items.
                        val country = mainCountriesList.firstOrNull { it.name.equals(fields.getValue("Country").value, true) }
                        val states = ArrayList(country?.states.orEmpty().map { it.name })
                        Dropdown(label, state, states, stateOpen) {
                            // The same state is passed as both the selection and the draft text,
                            // so a pick writes the field's text once.
                            TextFieldDropdownItemsContent(states, state, stateOpen, state, this@CheckoutFragment).invoke(this)
                        }
                    }
                    else -> OutlinedTextField(state.value, TextChangeListener(state), Modifier.fillMaxWidth(), label = { Text(label) })
                }
            }
            Canvas(Modifier.fillMaxWidth().height(1.dp).padding(vertical = 8.dp), onDraw = DashedLineDrawer(this@CheckoutFragment))
            // The whole row flips savedAddress through ToggleFlagAction. The Checkbox has no
            // handler of its own, so a tap on it falls through to the row.
            Row(Modifier.clickable(onClick = ToggleFlagAction(this@CheckoutFragment, savedAddress))) {
                Checkbox(savedAddress.value, onCheckedChange = null)
                Text("Use my saved address", Modifier.padding(12.dp), color = textColor)
            }
            // BillingFormSubmitAction takes the field states in its own parameter order, with the
            // fragment second. Reordering these arguments would silently swap form values.
            Button(
                onClick = BillingFormSubmitAction(
                    fields.getValue("First name"), this@CheckoutFragment, fields.getValue("Last name"), fields.getValue("Email"),
                    fields.getValue("Phone"), fields.getValue("Country"), fields.getValue("Address"), fields.getValue("City"),
                    fields.getValue("State"), fields.getValue("Postcode"), fields.getValue("Address 2"), fields.getValue("Company")
                )
            ) { Text("Place order") }
            Text(message.value, color = textColor)
        }
    }

    @Composable
    private fun Dropdown(label: String, state: MutableState<String>, items: ArrayList<String>, open: MutableState<Boolean>,
                         content: @Composable ColumnScope.() -> Unit) {
        Box(Modifier.onGloballyPositioned(PositionTracker(fieldSize))) {
            OutlinedTextField(state.value, TextChangeListener(state), Modifier.fillMaxWidth(), label = { Text(label) },
                trailingIcon = {
                    Box(Modifier.clickable(onClick = ExpandToggle(mutableStateOf(items), open))) {
                        DropdownArrowIcon(this@CheckoutFragment)()
                    }
                })
            DropdownMenu(open.value, onDismissRequest = { open.value = false },
                Modifier.width(with(LocalDensity.current) { fieldSize.value.width.toDp() }), content = content)
        }
    }

    /** Who the order is placed for: the signed-in user, or "" for a guest. */
    private var placingAs = ""

    /**
     * Creates the order for the user id stored in preferences.
     */
    fun placeOrder(billing: Billing, firstName: String, lastName: String, address2: String, countryCode: String,
                   address1: String, company: String, city: String, stateCode: String, zip: String) = createOrder(billing, userId)

    fun placeGuestOrder(billing: Billing, firstName: String, lastName: String, address2: String, countryCode: String,
                        address1: String, company: String, city: String, stateCode: String, zip: String) = createOrder(billing, "")

    /** The cart's lines as an order with [billing], for the customer [customerId] ("" for a guest). */
    private fun createOrder(billing: Billing, customerId: String) {
        // Set before the request, because the create-order observer reads it to ask for the
        // order's details.
        placingAs = customerId
        // The cart is read from ApiData when the form is submitted. Each line becomes a map of
        // product_id and quantity, for example an item with id 12 and quantity "3" becomes
        // {product_id=12, quantity=3}. toInt throws on quantity text that is not a number.
        val params = hashMapOf<String, Any>(
            "billing" to billing,
            "line_items" to ApiData.getCartItems(requireContext()).map { mapOf("product_id" to it.id, "quantity" to it.quantity.toInt()) }
        )
        // A non-empty customerId must be numeric. An empty one leaves out customer_id, so the
        // order goes in as a guest order.
        if (customerId.isNotEmpty()) params["customer_id"] = customerId.toInt()
        // The coupon comes from the launching Intent's "coupon" extra and is "" when that extra is
        // absent. The result arrives through the createOrderResult observer set up in
        // onCreateView.
        orders.createOrder("orders", params, requireActivity().intent.getStringExtra("coupon").orEmpty())
    }
}
