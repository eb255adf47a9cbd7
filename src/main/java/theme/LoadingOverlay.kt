package theme

import androidx.compose.ui.graphics.Color

/** The veil over an image that is still loading. */
val LoadingOverlayColor = Color(0x33000000)
