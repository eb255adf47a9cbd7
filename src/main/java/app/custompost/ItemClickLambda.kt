/*
 * Zero-argument callback that passes its stored item to the owner's onItemClick.
 */
package app.custompost

private class ItemClickLambda(
    private val owner: CustomPostAdapter,
    private val item: PostComposeState,
) : Function0<Unit> {

    override fun invoke() {
        owner.onItemClick(item)
    }
}
