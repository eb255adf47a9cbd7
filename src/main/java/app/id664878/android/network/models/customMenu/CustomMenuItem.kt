package app.id664878.android.network.models.customMenu

/** One menu entry; [children] holds the nested entries as the server sends them (JSON text). */
data class CustomMenuItem(
    val ID: Int,
    val title: String?,
    val type: String?,
    val `object`: String?,
    val object_id: String?,
    val post_type: String?,
    val url: String?,
    val children: String?
)
