package app.custompost

/**
 * Forwards an item click to the adapter's click handler.
 */
internal class CallbackInvoker(
    private val owner: CustomPostAdapter,
    private val item: PostComposeState
) : Function0<Unit> {
    /**
     * Bound to one item; each click reports that item.
     */
    override fun invoke() {
        owner.onItemClick(item)
    }
}
