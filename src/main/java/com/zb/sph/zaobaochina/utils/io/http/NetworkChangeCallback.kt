/*
 * Passes ConnectivityManager network events on to the listeners held by NetworkUtils. Each
 * callback follows the same order: refresh the network-type flow, prune weak references whose
 * targets were collected, then notify the strong listeners and after them the weak ones that are
 * still live. onLost, onCapabilitiesChanged and onUnavailable also send a network-change
 * broadcast. NetworkUtils.registerNetworkCallback creates and registers instances, and each one
 * keeps the Application for every connectivity lookup.
 */
package com.zb.sph.zaobaochina.utils.io.http

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.app.Application
import com.zb.sph.zaobaochina.core.receiver.sendNetworkChangeBroadcast
import app.helpers.AppHelpers
import logging.AppLogger

class NetworkChangeCallback(private val application: Application) :
    ConnectivityManager.NetworkCallback() {
    /**
     * 网络可用的回调
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkUtils.emitCurrentNetworkType(application)
        // Pruning first keeps the weak queue from filling with dead entries. Any reference cleared
        // after pruning is still skipped by the get()?. call below.
        NetworkUtils.removeClearedWeakListeners()
        // Listeners are told true here without a query. The other callbacks pass whatever
        // AppHelpers.isNetworkConnected returns at the moment each listener is called.
        NetworkUtils.getOnNetworkChangeListeners().forEach { listener ->
            listener.onNetworkChanged(true)
        }
        NetworkUtils.getWeakListeners().forEach {
            it.get()?.onNetworkChanged(true)
        }
        AppLogger.e("NetworkUtils", "当前网络可用")
    }

    /**
     * 网络丢失的回调
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        // 发送网络变化广播
        sendNetworkChangeBroadcast(application)
        NetworkUtils.emitCurrentNetworkType(application)
        NetworkUtils.removeClearedWeakListeners()
        NetworkUtils.getOnNetworkChangeListeners().forEach { listener ->
            listener.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        NetworkUtils.getWeakListeners().forEach {
            it.get()?.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        // The logged type is the flow's value right now. It may still be the previous type,
        // because emitCurrentNetworkType fills the flow from a coroutine launched above.
        AppLogger.e("NetworkUtils", "网络已丢失，当前网络类型：${NetworkUtils.getCurrentNetworkType().value}")
    }

    /**
     * 网络能力发生变化的回调
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // 发送网络变化广播
        sendNetworkChangeBroadcast(application)
        super.onCapabilitiesChanged(network, networkCapabilities)
        // This callback can fire many times for one network. Each time it restarts the two-step
        // type refresh and notifies every listener again, so listeners should tolerate repeated
        // identical values.
        NetworkUtils.emitCurrentNetworkType(application)
        NetworkUtils.removeClearedWeakListeners()
        NetworkUtils.getOnNetworkChangeListeners().forEach { listener ->
            listener.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        NetworkUtils.getWeakListeners().forEach {
            it.get()?.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        AppLogger.e("NetworkUtils", "网络发生了变化, 类型：${NetworkUtils.getCurrentNetworkType().value}")
    }

    /**
     * 网络即将丢失的回调
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        // onLosing sends no broadcast. Listeners get the connectivity state read while the network
        // may still be usable for up to maxMsToLive milliseconds.
        AppLogger.e("NetworkUtils", "网络即将丢失")
        NetworkUtils.emitCurrentNetworkType(application)
        NetworkUtils.removeClearedWeakListeners()
        NetworkUtils.getOnNetworkChangeListeners().forEach { listener ->
            listener.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        NetworkUtils.getWeakListeners().forEach {
            it.get()?.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
    }

    /**
     * 网络不可用的回调
     */
    override fun onUnavailable() {
        super.onUnavailable()
        // 发送网络变化广播
        sendNetworkChangeBroadcast(application)
        // As in onLost, the broadcast has already been sent when the type refresh starts.
        NetworkUtils.emitCurrentNetworkType(application)
        NetworkUtils.removeClearedWeakListeners()
        NetworkUtils.getOnNetworkChangeListeners().forEach { listener ->
            listener.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        NetworkUtils.getWeakListeners().forEach {
            it.get()?.onNetworkChanged(AppHelpers.isNetworkConnected(application))
        }
        AppLogger.e("NetworkUtils", "当前网络不可用")
    }
}
