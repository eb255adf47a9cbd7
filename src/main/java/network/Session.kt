package network

import android.content.Context
import android.net.ConnectivityManager

/** The device's connection state, as the repositories ask for it. */
class Session(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
