package callbacks

interface ComposeCallback {
    /** The first page could not be loaded for want of a connection. */
    fun onOffline()
}
