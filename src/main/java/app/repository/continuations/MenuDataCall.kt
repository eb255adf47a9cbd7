/*
 * Loads a named menu in one language. It goes to the network when the session is absent or online,
 * and to the local database otherwise. A fresh response is written into one of two cache tables,
 * chosen by cacheOnly. The offline path reads back from that same table, so a caller must pass the
 * same flag both times to see its own cached items. With the cache feature flag off, offline calls
 * yield an empty menu.
 */
package app.repository.continuations

import app.id664878.android.network.models.customMenu.CustomMenu
import app.id664878.android.network.models.customMenu.CustomMenuItem
import config.FeatureFlags
import entities.MenuCacheEntity
import entities.MenuItemCacheEntity

class MenuDataCall(
    private val repository: MenuRepository,
    private val menuName: String,
    private val languageCode: String,
    private val cacheOnly: Boolean
) : suspend () -> CustomMenu {
    override suspend fun invoke(): CustomMenu {
        val session = repository.session
        // A null session counts as online, so without a session every call goes to the network.
        return if (session == null || session.isOnline()) {
            val response = repository.api.getMenuData(menuName, repository.headers(), languageCode)
            if (FeatureFlags.cacheEnabled) {
                // cacheOnly picks the table; both entity types are built from the same fields,
                // with the numeric ID stored as a string.
                if (cacheOnly) {
                    repository.database?.menuDao()?.insertMenuItemsCacheOnly(
                        response.map {
                            MenuCacheEntity(
                                id = it.ID.toString(),
                                title = it.title,
                                type = it.type,
                                obj = it.`object`,
                                objectId = it.object_id,
                                postType = it.post_type,
                                url = it.url,
                                children = it.children
                            )
                        }
                    )
                } else {
                    repository.database?.menuDao()?.insertMenuItems(
                        response.map {
                            MenuItemCacheEntity(
                                id = it.ID.toString(),
                                title = it.title,
                                type = it.type,
                                obj = it.`object`,
                                objectId = it.object_id,
                                postType = it.post_type,
                                url = it.url,
                                children = it.children
                            )
                        }
                    )
                }
            }
            // The response is returned whether or not it was cached, and a null database skips the
            // write without an error.
            response
        } else {
            // Without a connection, fall back to the cached menu.
            if (FeatureFlags.cacheEnabled) {
                val items = if (cacheOnly) {
                    repository.database?.menuDao()?.getMenuItemsCacheOnly()
                } else {
                    repository.database?.menuDao()?.getMenuItems()
                }
                // A null database, a null result or an empty table all give an empty CustomMenu
                // rather than an error.
                if (items == null || items.isEmpty()) {
                    CustomMenu()
                } else {
                    // Stored ids go back through toInt, which throws NumberFormatException on a
                    // non-numeric id; ids written by the online branch come from ID.toString(), so
                    // they parse back.
                    val itemList = items.map { data ->
                        CustomMenuItem(
                            ID = data.id.toInt(),
                            title = data.title,
                            type = data.type,
                            `object` = data.obj,
                            object_id = data.objectId,
                            post_type = data.postType,
                            url = data.url,
                            children = data.children
                        )
                    }.toMutableList()
                    CustomMenu().apply { addAll(itemList) }
                }
            } else {
                CustomMenu()
            }
        }
    }
}
