/*
 * Records which share target a user picked for an article. createShareArticlePendingIntent builds
 * a broadcast PendingIntent holding the title and media type. The system later adds
 * EXTRA_CHOSEN_COMPONENT to it. onReceive then sends a share-click event built from the cached
 * screen name and the title, tagged with the media type.
 */
package com.zb.sph.zaobaochina.core.receiver

import app.analytics3.AnalyticsLocator
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import app.analytics2.AnalyticsTrackerLocator

class ShareArticleReceiver : BroadcastReceiver() {
    companion object {
        const val ARTICLE_SHARE_ACTION = "com.zb.sph.share"
        fun createShareArticlePendingIntent(
            context: Context,
            articleTitle: String?,
            newsMediaType: NewsMediaType,
        ): PendingIntent {
            val title = articleTitle ?: ""
            val intent = Intent(context, ShareArticleReceiver::class.java)
            intent.putExtra("article_title", title)
            intent.putExtra("article_content_type", newsMediaType.value)
            intent.action = ARTICLE_SHARE_ACTION
            // FLAG_UPDATE_CURRENT reuses the single PendingIntent with request code 3, so each
            // call replaces the stored title and type with the latest ones. FLAG_MUTABLE allows
            // the system to fill in the chosen component.
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            return PendingIntent.getBroadcast(context, 3, intent, flag)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        if (intent.action != ARTICLE_SHARE_ACTION) return
        val extras = intent.extras ?: return
        val componentClickedOnShare =
            BundleCompat.getParcelable(extras, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) ?: return
        val shareTitle = intent.getStringExtra("article_title") ?: ""
        val shareMediaType = intent.getStringExtra("article_content_type")
        // Any type string other than ARTICLE's value, including null, is treated as LISTING.
        val mediaType = if (shareMediaType == NewsMediaType.ARTICLE.value) {
            NewsMediaType.ARTICLE
        } else {
            NewsMediaType.LISTING
        }
        val tracker = AnalyticsTrackerLocator.getStatisticsTracker(context)
        val analytics = AnalyticsLocator.fromContext(context)
        analytics.setLevel2SiteName(shareTitle)
        // For example, a cached screen name "Home" and title "News" give the action "Home::News".
        val action = String.format("%s::%s", analytics.getCachedScreenName(true), shareTitle)
        tracker.trackShareClick(action) { it.setNewsMediaType(mediaType) }
    }
}
