package app.custompost

/**
 * Callback interface for post list events.
 */
interface PostComposeCallbacks {
    /**
     * With star projections, newValue cannot be called here without an unchecked cast.
     */
    fun onFieldChange(key: String, newValue: Function1<*, *>)
    fun onSubmit()
    fun onDismiss()
    fun onClose()
    fun onRetry()
    fun onRefresh()

    // State-based callbacks for list operations
    fun onStateEdit(state: PostComposeState)
    fun onStateSave(state: PostComposeState)
}
