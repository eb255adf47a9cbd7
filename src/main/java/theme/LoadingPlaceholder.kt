package theme

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier

/** Marks a loading area with the placeholder colour. */
fun Modifier.loadingPlaceholder(): Modifier = background(ThemeColors.highlight)
