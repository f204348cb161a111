/*
 * Sends the network-change broadcast. setPackage limits it to this app's own package, so only the
 * app's receivers get it, and the send is logged at error level.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent
import logging.AppLogger

/**
 * 发送网络状态变化的广播通知,仅限本应用包接收
 */
fun sendNetworkChangeBroadcast(context: Context)
{
    Intent("com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION")
        .setPackage("com.zb.sph.zaobaochina")
        .also {
            context.sendBroadcast(it)
            AppLogger.e("NetworkChangeReceiver", "发送网络变化的通知: send(com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION)")
        }
}
