package app.id664878.android.network.models.asyncDashboard

/** The home dashboard as the server sends it; kept whole, as ApiData stores it. */
class DashboardData : LinkedHashMap<String, Any?>()
