/*
 * A Room row of the menu_items table with the same columns as MenuCacheEntity; id is its primary
 * key, so ids are unique in it.
 */
package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "menu_items")
data class MenuItemCacheEntity(
    @PrimaryKey override val id: String,
    override val title: String?,
    override val type: String?,
    override val obj: String?,
    override val objectId: String?,
    override val postType: String?,
    override val url: String?,
    override val children: String?
) : MenuEntry
