/*
 * Records a share event in analytics once the user has picked a target in the system share chooser
 * for an article. The chosen-component extra confirms the pick. The article title and content type
 * come from the intent's extras. The receiver is not Hilt-injected, so both trackers are fetched
 * through entry-point lookups on each broadcast. The share label joins the tracker's page name
 * with the title.
 */
package com.sg.selsadex.core.receiver

import analytics.ArticleCacheEntryPoint
import analytics.ShareInfoEntryPoint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.BundleCompat
import com.sg.selsadex.core.analytic.statistics.usecase.NewsMediaType
import entrypoint.EntryPointLookup

@StabilityInferred(parameters = 1)
class ShareArticleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        if (intent.action == ARTICLE_SHARE_ACTION) {
            // The chooser adds EXTRA_CHOSEN_COMPONENT when a target is picked, so without it
            // nothing is tracked.
            val chosenComponent = intent.extras?.let { bundle ->
                BundleCompat.getParcelable(
                    bundle,
                    Intent.EXTRA_CHOSEN_COMPONENT,
                    ComponentName::class.java,
                )
            }
            if (chosenComponent != null) {
                // A missing title becomes an empty string, so the label then ends with "::".
                val articleTitle = (intent.getStringExtra("article_title") ?: "")
                val contentType = intent.getStringExtra("article_content_type")
                // Any content type other than the article value, including null, is tracked as
                // LISTING.
                val mediaType = when (contentType) {
                    NewsMediaType.ARTICLE.value -> NewsMediaType.ARTICLE
                    else -> NewsMediaType.LISTING
                }
                val indexAnalyticsTracker = EntryPointLookup.get(context, ArticleCacheEntryPoint::class.java).indexAnalyticsTracker()
                val cacheShareInfoTracker = EntryPointLookup.get(context, ShareInfoEntryPoint::class.java).shareInfoTracker()
                // The title is stored on the share-info tracker before its page name is read.
                cacheShareInfoTracker.setArticleTitle(articleTitle)
                val pageNameRemoveArticleTitle = cacheShareInfoTracker.pageName(true)
                // The label has the form "page::title", for example "Home::Some headline".
                indexAnalyticsTracker.trackArticleShare(
                    String.format("%s::%s", pageNameRemoveArticleTitle, articleTitle)
                ) { mediaType }
            }
        }
    }

    companion object {

        const val ARTICLE_SHARE_ACTION = "com.zb.sph.share"

    }

}
