package config

object FeatureFlags {
    /** Whether fresh menus are stored in the Room cache and read back from it offline. */
    var cacheEnabled: Boolean = true
}
