package app.id664878.android.base

import androidx.room.Database
import androidx.room.RoomDatabase
import entities.MenuCacheEntity
import entities.MenuItemCacheEntity

/** The app's cache: the primary and secondary menus, for reading back offline. */
@Database(entities = [MenuCacheEntity::class, MenuItemCacheEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun menuDao(): MenuDao
}
