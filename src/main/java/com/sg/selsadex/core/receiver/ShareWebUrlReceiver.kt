/*
 * Logs the shared title once the user picks a target in the system share chooser for a web URL. It
 * has no other effect.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.BundleCompat
import logging.AppLogger as Logger2

@StabilityInferred(parameters = 1)
class ShareWebUrlReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        if (intent.action == ARTICLE_SHARE_ACTION) {
            // The chooser adds EXTRA_CHOSEN_COMPONENT when a target is picked, so without it
            // nothing is logged.
            val chosenComponent = intent.extras?.let { bundle ->
                BundleCompat.getParcelable(
                    bundle,
                    Intent.EXTRA_CHOSEN_COMPONENT,
                    ComponentName::class.java,
                )
            }
            if (chosenComponent != null) {
                // A missing title is logged as an empty string.
                Logger2.info("ShareWebUrlReceiver","share_title = ${intent.getStringExtra("article_title") ?: ""}")
            }
        }
    }

    companion object {

        /**
         * 分享动作
         */
        const val ARTICLE_SHARE_ACTION = "com.zb.sph.share.web_url"

    }

}
