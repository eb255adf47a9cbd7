package app.common

object MessageHelper {
    /** Shows [message] through [action], which knows where the message belongs. */
    fun show(message: String, action: (String) -> Unit) = action(message)
}
