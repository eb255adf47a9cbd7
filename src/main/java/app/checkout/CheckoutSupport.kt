package app.checkout

import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** A text state of the form. */
typealias StateHolder<T> = MutableState<T>

/** Told a yes/no answer. */
interface BooleanHandler : (Boolean) -> Unit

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
