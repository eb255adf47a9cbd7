/*
 * Routes clicks to the listener of one of several library views, picking the branch by the integer
 * action given at construction and ignoring the clicked view argument. Each branch casts container
 * to the type it expects, so the action and the container type must match or onClick throws
 * ClassCastException. Actions 0 and 1 retry a post or product list only while its retry view is
 * visible and a listener is set. Action 1 also needs an active Wi-Fi or cellular network.
 */
package app.custompost

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup

import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.settings.AMSSettingView
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

internal class ViewClickHandler(
    private val container: ViewGroup,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val postView = container as AMSPostListComposeView
                if (postView.retryView?.visibility == View.VISIBLE && postView.listener != null) {
                    postView.retry()
                }
            }

            1 -> {
                // Retry only while connected over Wi-Fi or cellular
                val productView = container as AMSProductListComposeView
                // A null context, no active network or missing capabilities all count as offline,
                // and so does any transport other than Wi-Fi or cellular.
                val isConnected = productView.appContext?.let { ctx ->
                    val connectivityManager =
                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    } else false
                } ?: false

                if (isConnected && productView.retryView?.visibility == View.VISIBLE && productView.listener != null) {
                    productView.retry()
                }
            }

            2 -> {
                val settingView = container as AMSSettingView
                settingView.listener?.onSettingClick()
            }

            3 -> {
                val sideMenuView = container as AMSSideMenuView
                sideMenuView.listener?.onMenuClick()
            }

            else -> {
                // Every action outside 0 to 3 lands here and sends a SEARCH click. The cast sits
                // outside the try, so only exceptions from the listener call are caught and
                // printed.
                val titleBar = container as AMSTitleBar
                try {
                    titleBar.listener?.onButtonClick(AMSTitleBar.ButtonType.SEARCH)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
