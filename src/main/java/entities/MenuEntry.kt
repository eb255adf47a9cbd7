package entities

/** A cached menu entry, whichever table holds it. */
interface MenuEntry {
    val id: String
    val title: String?
    val type: String?
    val obj: String?
    val objectId: String?
    val postType: String?
    val url: String?
    val children: String?
}
