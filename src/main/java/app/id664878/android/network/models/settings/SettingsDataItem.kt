/*
 * One setting: its id and a value of any JSON type, possibly null.
 */
package app.id664878.android.network.models.settings

data class SettingsDataItem(val id: String, val value: Any?)
