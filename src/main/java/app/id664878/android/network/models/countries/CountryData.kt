/*
 * A list of countries, each holding its code, name and states.
 */
package app.id664878.android.network.models.countries

class CountryData : ArrayList<CountryDataItem>()
