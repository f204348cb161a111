/*
 * Sends a HomePageDeepLinkData payload as an in-package broadcast on ACTION_DEEP_LINK_COMMAND.
 * This is the action that ReceiverEffectFactory's type 1 branch registers for.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent

object DeepLinkCommandSender {
    /**
     * 发送 scheme 指令
     */
    fun sendDeepLinkCommand(context: Context,data:DeepLinkCommandReceiver.HomePageDeepLinkData) {
        val intent = Intent("ACTION_DEEP_LINK_COMMAND").apply {
            setPackage(context.packageName)
            putExtra("EXTRA_DATA_DEEP_LINK", data)
        }
        context.sendBroadcast(intent)
    }
}
