package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import app.id664878.android.R
import theme.ThemeModes.ThemeMode

/** The app's palette: light and dark variants, picked by [themeMode]. */
object ThemeColors {
    var themeMode: ThemeMode = ThemeMode.LIGHT

    val lightAccent = Color(0xFF212121)
    val darkAccent = Color(0xFFF5F5F5)
    val lightMuted = Color(0xFF757575)
    val darkMuted = Color(0xFFBDBDBD)
    val lightBorder = Color(0xFF90A4AE)
    val lightDivider = Color(0xFFA1A1A1)
    val darkDivider = Color(0xFF424242)
    val highlight = Color(0xFFE0E0E0)
    val surface = Color(0xFFFFFFFF)
    val availableColor = Color(0xFF2E7D32)
    val unavailableColor = Color(0xFFD32F2F)
    val discountBackgroundColor = Color(0xFFD32F2F)
    val discountTextColor = Color(0xFFFFFFFF)
    val lightOutlineColor = Color(0xFFE0E0E0)
    val darkOutlineColor = Color(0xFF424242)

    // the cart rows' colours
    val lightThemeText = Color(0xFF333333)
    val darkThemeText = Color(0xFFFFFFFF)
    val lightThemeSubtext = Color(0xFF757575)
    val darkThemeSubtext = Color(0xFFBDBDBD)
    val lightThemeAccent = Color(0xFF212121)
    val darkThemeIcon = Color(0xFFE0E0E0)

    fun selectColor(dark: Color, light: Color): Color = if (themeMode == ThemeMode.DARK) dark else light

    // ARGB colours of the related products' card
    val lightTitleText = 0xFF212121.toInt()
    val lightPrimaryText = 0xFF212121.toInt()
    val darkTitleText = 0xFFF5F5F5.toInt()
    val lightHeaderFooterDiv = 0xFFE0E0E0.toInt()
    val darkHeaderFooterDiv = 0xFF424242.toInt()
    val lightSecondaryText = 0xFF757575.toInt()
    val darkSecondaryText = 0xFFBDBDBD.toInt()
    val newAccentLight = 0xFF90A4AE.toInt()
    val newAccentDark = 0xFF546E7A.toInt()

    fun obtainSurfaceColor(): Int = if (themeMode == ThemeMode.DARK) 0xFF121212.toInt() else 0xFFFFFFFF.toInt()

    fun getColorWithDefault(dark: Int, light: Int): Long = (if (themeMode == ThemeMode.DARK) dark else light).toLong()

    /** The screen's background in the current mode. */
    fun current(): Color = if (themeMode == ThemeMode.DARK) Color(0xFF121212) else Color(0xFFF5F5F5)

    /** Half of [top] laid over [base]. */
    fun blend(base: Color, top: Color): Color = lerp(base, top, 0.5f)

    /** The colour that [hex] ("#RRGGBB") names, else the mode's default. */
    fun parseColor(dark: Color, light: Color, hex: String): Color =
        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrElse { if (themeMode == ThemeMode.DARK) dark else light }

    /** The image shown while a picture loads or when it has none. */
    fun placeholderDrawable(): Int = R.drawable.img_placeholder
}
