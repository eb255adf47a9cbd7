/*
 * Marks the adapter's in-app product as loaded on the main thread.
 */
package cartorders

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun orderBindCoroutine(
    adapter: MyOrdersAdapter
) {
    withContext(Dispatchers.Main) {
        orderRefreshCoroutine(adapter)
    }
}
