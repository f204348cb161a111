/*
 * Holds network state for the whole process: a StateFlow of the current connection type and two
 * listener queues, one strong and one weak. NetworkChangeCallback notifies both queues on every
 * system network event. registerNetworkCallback starts those events and seeds the flow. Listeners
 * join the strong queue directly, through NetworkListenerManager, or as the single replaceable
 * listener tracked by setOnNetworkChangeListener. The object also sorts failed requests into
 * server errors and network errors by status code and message.
 */
package com.zb.sph.zaobaochina.utils.io.http

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.app.Application
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.network.ConnectivityHelper
import app.network.NetworkType
import app.network.NetworkTypeUnknown
import logging.AppLogger

object NetworkUtils {
    private var isNetWorkStateOnLaunched = false

    /**
     * The one listener managed by setOnNetworkChangeListener and clearOnNetworkChangeListener. It
     * also sits in onNetworkChangeListeners, so nulling this field alone would not stop its
     * notifications.
     */
    private var onNetworkChangeListener: NetworkStateListener? = null

    /**
     * 当前网络类型(StateFlow)
     */
    private val currentNetworkType =
        MutableStateFlow<NetworkType>(NetworkTypeUnknown.INSTANCE)

    /**
     * 强引用集合，使用 ConcurrentLinkedQueue 保证线程安全
     */
    private var onNetworkChangeListeners =
        ConcurrentLinkedQueue<NetworkStateListener>()

    /**
     * 弱引用集合
     */
    private var weakListeners =
        ConcurrentLinkedQueue<WeakReference<NetworkStateListener>>()

    // 清理已被回收的监听器
    fun removeClearedWeakListeners() {
        weakListeners.removeAll { it.get() == null }
    }

    /**
     * Returns the live queue, not a copy. ConcurrentLinkedQueue iterators are weakly consistent
     * and tolerate adds and removes during a loop.
     */
    fun getOnNetworkChangeListeners(): ConcurrentLinkedQueue<NetworkStateListener> {
        return onNetworkChangeListeners
    }

    fun getWeakListeners(): ConcurrentLinkedQueue<WeakReference<NetworkStateListener>> {
        return weakListeners
    }

    fun addOnNetworkChangeListener(
        listener: NetworkStateListener
    ) {
        // contains compares with equals, so a listener already queued is not added twice and hears
        // each event once.
        if (onNetworkChangeListeners.contains(listener)) {
            AppLogger.e("NetworkUtils", "已添加该Listener")
            return
        }
        onNetworkChangeListeners.add(listener)
    }

    fun emitCurrentNetworkType(context: Context) {
        // Each call launches its own coroutine that reads the type now and again 2500 ms later,
        // which catches a type that settles late. StateFlow skips a value equal to the current
        // one. Overlapping calls run independently and can interleave their writes.
        CoroutineScope(Dispatchers.Default).launch {
            currentNetworkType.emit(
                ConnectivityHelper.getConnectionType(context)
            )
            delay(2500.milliseconds)
            currentNetworkType.emit(
                ConnectivityHelper.getConnectionType(context)
            )
        }
    }

    fun getCurrentNetworkType() = currentNetworkType

    /**
     * 判断是否为服务端错误，区分网络错误和服务端异常
     * @param statusCode 网络请求返回的状态码
     * @param errorMessage 网络请求返回的错误信息
     */
    fun isServerError(statusCode: Int?, errorMessage: String? = null, mode: Int = 0): Boolean {
        AppLogger.e(
            "NetworkUtils",
            "[isServerError] statusCode: $statusCode, errorMessage: $errorMessage"
        )
        // A message such as "Read timed out", "timeout" or "连接超时" counts as a network fault and
        // returns false before the status code is checked.
        if (errorMessage != null &&
            Regex("(timed?\\s*out|超时)", RegexOption.IGNORE_CASE).containsMatchIn(errorMessage)
        ) return false
        // With mode 0, the codes 400, 404, 500 and 503 count as server errors; any other mode
        // accepts only 503. For example, isServerError(404, mode = 1) is false, and a null
        // statusCode matches neither list.
        return (if (mode == 0) arrayOf(HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_INTERNAL_ERROR, HttpURLConnection.HTTP_UNAVAILABLE) else arrayOf(HttpURLConnection.HTTP_UNAVAILABLE)).contains(statusCode)
    }

    /**
     * 判断是否为网络错误
     */
    fun isNetworkErrorCode(code: Int?) = code in arrayOf(
        -7, -13
    )

    /**
     * 注册网络状态回调
     * @param application 应用实例
     */
    @SuppressLint("InlinedApi")
    fun registerNetworkCallback(application: Application) {
        // 注册网络监听器
        val manager =
            application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        // The request requires the internet capability. The listed transports are alternatives, so
        // a network on any one of them matches.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // These two transports are added only when SDK_INT is at least S.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.addTransportType(NetworkCapabilities.TRANSPORT_USB)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        }
        builder.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // Each call creates and registers a new NetworkChangeCallback, so calling it twice would
        // notify listeners twice per event.
        manager.registerNetworkCallback(builder.build(), NetworkChangeCallback(application))
        // 主动检查当前网络类型
        emitCurrentNetworkType(application)
    }

    /**
     * 清除当前设置的监听器
     */
    fun clearOnNetworkChangeListener() {
        // Only the tracked listener leaves the strong queue; listeners added through
        // addOnNetworkChangeListener stay.
        onNetworkChangeListener?.let {
            onNetworkChangeListeners.remove(it)
        }
        onNetworkChangeListener = null
    }

    fun removeOnNetworkChangeListener(listener: NetworkStateListener) {
        onNetworkChangeListeners.remove(listener)
        // Weak entries whose target equals the listener are removed too. Cleared entries compare
        // as null and stay until removeClearedWeakListeners.
        weakListeners.removeAll { it.get() == listener }
    }

    /**
     * 刷新监听器
     */
    fun setOnNetworkChangeListener(listener: NetworkStateListener) {
        // The previous listener is removed only if it is still queued; otherwise the field is
        // simply overwritten. Example: set(A) then set(B) leaves only B, and set(A) twice queues A
        // once.
        onNetworkChangeListener.takeIf { onNetworkChangeListeners.contains(it) }?.let { oldListener ->
            onNetworkChangeListeners.remove(oldListener)
            onNetworkChangeListener = null
        }
        onNetworkChangeListener = listener
        onNetworkChangeListeners.add(listener)
    }
}
