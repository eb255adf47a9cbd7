/*
 * Room generates the SQL access for the two menu caches. Each insert replaces any stored row it
 * clashes with by key, and each read returns the whole table unfiltered, or an empty list when
 * nothing is cached.
 */
package app.id664878.android.base

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entities.MenuCacheEntity
import entities.MenuItemCacheEntity

@Dao
interface MenuDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMenuItemsCacheOnly(items: List<MenuCacheEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMenuItems(items: List<MenuItemCacheEntity>)

    @Query("SELECT * FROM menu_cache")
    suspend fun getMenuItemsCacheOnly(): List<MenuCacheEntity>

    @Query("SELECT * FROM menu_items")
    suspend fun getMenuItems(): List<MenuItemCacheEntity>
}
