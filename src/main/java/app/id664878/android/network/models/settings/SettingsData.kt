package app.id664878.android.network.models.settings

/** The store's settings, as a list of id/value pairs. */
class SettingsData : ArrayList<SettingsDataItem>()
