package app.context

import android.content.Context
import app.custompost.PostComposeState
import app.id664878.android.network.models.asyncDashboard.Value

/** The screen's side of a product paging source. */
interface ContextHolder {
    /** The user's token and the screen's context. */
    val contextPair: Pair<String, Context>

    /** Whether the last page came back empty or failed. */
    fun setEmpty(empty: Boolean)

    /** The server refused the user's credentials. */
    fun logout()

    /** A failed page may be tried again. */
    fun showRetry()

    fun setProducts(products: List<Value>)

    fun setStates(states: MutableList<PostComposeState>)
}
