/*
 * One state or region of a country: its code and its name.
 */
package app.id664878.android.network.models.countries

data class State(val code: String, val name: String)
