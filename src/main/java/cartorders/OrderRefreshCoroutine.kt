/*
 * Sets the flag that OrderResponseHandler later passes to the order callback.
 */
package cartorders

suspend fun orderRefreshCoroutine(
    adapter: MyOrdersAdapter
) {
    adapter.inAppProductLoaded = true
}
