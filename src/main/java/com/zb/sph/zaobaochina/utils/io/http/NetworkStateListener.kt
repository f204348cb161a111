package com.zb.sph.zaobaochina.utils.io.http

/**
 * Told by NetworkChangeCallback, on every connectivity change, whether the network is usable.
 */
fun interface NetworkStateListener {
    fun onNetworkChanged(isAvailable: Boolean)
}
