package app.id664878.android.network.models.customApi.pages

/** The app's custom pages, as the server sends them. */
class CustomPageList : ArrayList<Map<String, Any?>>()
