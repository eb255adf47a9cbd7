package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.id664878.android.R

/** The app's font, regular and bold. */
val appFontFamily = FontFamily(Font(R.font.axiforma_regular, FontWeight.Normal), Font(R.font.axiforma_bold, FontWeight.Bold))
