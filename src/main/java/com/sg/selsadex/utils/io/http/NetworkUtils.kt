/*
 * Reads connectivity from ConnectivityManager and publishes the classified NetworkType to
 * NetworkStateHolder.networkStateFlow. getCurrentNetworkType supplies the value that
 * emitCurrentNetworkType and setNoneNetworkView publish. Both suspend functions check twice with a
 * delay in between. setNoneNetworkView re-reads the foreground activity for its second pass.
 */
package com.sg.selsadex.utils.io.http

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.ui.activity.BaseActivity
import kotlinx.coroutines.delay

object NetworkUtils {
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Returns false when there is no active network; otherwise the network must be both
        // connected and available.
        return manager.activeNetworkInfo?.let { networkInfo ->
            networkInfo.isConnected && networkInfo.isAvailable
        } ?: false
    }

    /**
     * get current network type
     */
    private fun getCurrentNetworkType(context: Context): NetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service gives NONE_NETWORK without scanning.
        val allNetworks = cm?.allNetworks ?: return NetworkType.NONE_NETWORK
        return run {
            for (network in allNetworks) {
                val capabilities = cm.getNetworkCapabilities(network)
                // A network counts only when it is validated and has internet capability; null
                // capabilities count as inactive.
                val isActive = capabilities?.run {
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                } ?: false

                if (isActive) {
                    // The first active network in the list decides the result, and any transport
                    // other than Wi-Fi or cellular is also reported as MOBILE_NETWORK.
                    return when {
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                            NetworkType.WIFI_NETWORK
                        }

                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                            NetworkType.MOBILE_NETWORK
                        }

                        else -> {
                            NetworkType.MOBILE_NETWORK
                        }
                    }
                }
            }
            return NetworkType.NONE_NETWORK
        }
    }

    /**
     * emit current network type
     */
    suspend fun emitCurrentNetworkType(context: Context) {
        NetworkStateHolder.networkStateFlow.emit(
            getCurrentNetworkType(context)
        )
        // The second emission after 2500 ms lets a state that changes shortly after the first
        // check reach collectors.
        delay(2500)
        NetworkStateHolder.networkStateFlow.emit(
            getCurrentNetworkType(context)
        )
    }

    /**
     * set the current page network status and display the network status icon
     */
    suspend fun setNoneNetworkView(visible: Boolean, currentActivity: Activity?) {
        var topActivity = currentActivity
        var i = 0
        // Runs exactly two passes: i is 1 in the first and 2 in the second, so the flow is set and
        // the 5000 ms delay happens only once.
        while (i++ < 2) {
            (topActivity as? BaseActivity)?.apply {
                if (i == 1) {
                    NetworkStateHolder.networkStateFlow.value = getCurrentNetworkType(this)
                }
                if (visible) {
                    refreshNetworkView(!isConnected(this))
                } else if (mNetworkViewOperator != null) {
                    networkViewOperator.hide(this)
                }
            }
            if (i == 1) {
                delay(5000)
            }
            // The second pass targets whatever activity the application reports as current after
            // the delay, which may differ from the one passed in, or be null.
            topActivity = SphApplication.currentActivity?.get()
        }
    }
}
