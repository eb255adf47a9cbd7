package app.checkout

import android.widget.TextView
import androidx.compose.ui.graphics.Color

/** A view binding whose included "content" view holds the "label" text. */
class BindingHolder(val binding: Binding) {
    class Binding(val content: Content)

    class Content(val label: TextView)
}

/** The colours that the checkout form's composables read. */
interface ProductListViewModel {
    val textColor: Color
    val dividerColor: Color
    val dropdownBackgroundColor: Color
}
