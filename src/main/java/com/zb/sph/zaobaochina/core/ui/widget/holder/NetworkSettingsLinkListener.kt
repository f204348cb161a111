/*
 * Click handler for a text link that opens a system settings screen chosen from the current
 * network type. If that launch throws, the handler logs the error and opens the general settings
 * screen.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

import com.sg.ixtero.utils.NetworkType
import app.log.NetworkLogUtils

class NetworkSettingsLinkListener(private val localContext: Context, private val networkInfo: Pair<NetworkType, Boolean>) : LinkInteractionListener {

    override fun onClick(link: LinkAnnotation) {
        val context = localContext
        val it = networkInfo
        // Only Wifi counts here. Every other type, None included, takes the general settings path.
        val isWifi = it.first == NetworkType.Wifi
        // Falls back to the general settings screen if the specific one cannot be opened
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a Context that is not an Activity.
            context.startActivity(
                Intent(
                    if (isWifi) Settings.ACTION_WIRELESS_SETTINGS else Settings.ACTION_SETTINGS
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            // The retry sits outside the try, so an exception from this second launch reaches the
            // caller.
            NetworkLogUtils.logErrorException("NetworkUtils", e)
            context.startActivity(
                Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

}
