package app.id664878.android.network.models.pagesData

/** The store's pages, as the server sends them. */
class PagesData : ArrayList<Map<String, Any?>>()
