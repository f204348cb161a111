package app.network

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.PermissionChecker
import app.log.NetworkLogUtils

/**
 * Helper class for detecting and determining network connectivity types.
 */
object ConnectivityHelper {

    /**
     * Converts a numeric telephony network type to a [NetworkType] value.
     *
     * @param networkType The telephony network type constant (e.g., [TelephonyManager.NETWORK_TYPE_LTE]).
     * @return The corresponding [NetworkType] value.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun toNetworkType(networkType: Int): NetworkType = when (networkType) {
        // Only the constants listed here are mapped; every other network type, including other 2G
        // and 3G variants, becomes NetworkTypeUnknown.INSTANCE.
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE -> NetworkType2G.INSTANCE
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_HSPA -> NetworkType3G.INSTANCE
        TelephonyManager.NETWORK_TYPE_LTE -> NetworkType4G.INSTANCE
        TelephonyManager.NETWORK_TYPE_NR -> NetworkType5G.INSTANCE
        else -> NetworkTypeUnknown.INSTANCE
    }

    /**
     * Determines the current network connection type (Wi-Fi, Cellular, or Unknown).
     *
     * This function checks if there is an active network and then determines if it's
     * connected via Wi-Fi, cellular data, or if it's an unknown type.
     *
     * @param context The application context.
     * @return The detected [NetworkType] value.
     */
    @JvmStatic
    fun getConnectionType(context: Context): NetworkType {
        // Stays Unknown when there is no active network, no capabilities, or a transport other
        // than Wi-Fi or cellular.
        var reslt: NetworkType = NetworkTypeUnknown.INSTANCE
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork

        if (network != null) {
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities != null) {
                when {
                    // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                    // transports is reported as Wi-Fi.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        NetworkLogUtils.logInfo("ConnectivityMgr", "Connected to Wi-Fi")
                        reslt = NetworkTypeWifi.INSTANCE
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        NetworkLogUtils.logInfo("ConnectivityMgr", "Connected to Mobile Data")
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // Up to M, only READ_PHONE_STATE is checked and tm.networkType is read.
                        // Later versions also need READ_BASIC_PHONE_STATE from Tiramisu on, and read
                        // dataNetworkType instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            reslt =
                                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                                    toNetworkType(tm.networkType)
                                } else {
                                    // Without the permission the generation is not read, so only
                                    // the generic cellular value is returned.
                                    NetworkTypeCellular.INSTANCE
                                }
                        } else {
                            reslt =
                                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED
                                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                        || PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_BASIC_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED)
                                ) {
                                    @Suppress("DEPRECATION")
                                    toNetworkType(tm.dataNetworkType)
                                } else {
                                    NetworkTypeCellular.INSTANCE
                                }
                        }
                    }
                    else -> { }
                }
            }
        }
        return reslt
    }
}
