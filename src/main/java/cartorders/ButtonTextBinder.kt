package cartorders

import buttonstate.ButtonState
import com.appmysite.baselibrary.button.AMSButtonComposeView

/** Updates the button with a state carrying the given text. */
class ButtonTextBinder(private val button: AMSButtonComposeView) : (String) -> Unit {
    override fun invoke(text: String) {
        // Each call builds a fresh state in which only the text is set.
        button.updateState(ButtonState().apply { this.text = text })
    }
}
