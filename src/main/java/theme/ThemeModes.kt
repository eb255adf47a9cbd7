package theme

object ThemeModes {
    enum class ThemeMode { LIGHT, DARK }

    /** Whether the layout runs right to left. */
    var isRtl: Boolean = false
}
