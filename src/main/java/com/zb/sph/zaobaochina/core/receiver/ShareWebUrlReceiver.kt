/*
 * Builds the broadcast PendingIntent for sharing a web URL. When the system delivers it with a
 * chosen component, the receiver logs the shared title. Unlike ShareArticleReceiver, no analytics
 * event is sent.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import logging.AppLogger

class ShareWebUrlReceiver : BroadcastReceiver() {
    companion object {
        const val ARTICLE_SHARE_ACTION = "com.zb.sph.share.web_url"
        fun createShareWebUrlPendingIntent(context: Context, articleTitle: String?): PendingIntent {
            val intent = Intent(context, ShareWebUrlReceiver::class.java)
            // A null title is stored as-is here and appears as an empty string in the log.
            intent.putExtra("article_title", articleTitle)
            intent.action = ARTICLE_SHARE_ACTION
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            // Request code 4 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
            // and overwrite its title extra each time. FLAG_MUTABLE lets the system add the chosen
            // component.
            return PendingIntent.getBroadcast(context, 4, intent, flag)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        if (intent.action != ARTICLE_SHARE_ACTION) return
        val extras = intent.extras ?: return
        if (BundleCompat.getParcelable(extras, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) == null) return
        val shareTitle = intent.getStringExtra("article_title")
        AppLogger.e("ShareWebUrlReceiver", "share_title = ${shareTitle ?: ""}")
    }
}
