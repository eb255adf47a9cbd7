/*
 * One country: its code, its name and its list of states.
 */
package app.id664878.android.network.models.countries

data class CountryDataItem(val code: String, val name: String, val states: List<State>)
