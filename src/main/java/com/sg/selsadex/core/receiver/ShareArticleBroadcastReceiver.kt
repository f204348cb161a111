/*
 * Logs an article-share analytics event after a share chooser reports which app the user picked.
 * onReceive needs a non-null context, the share action and a chosen component in the extras. It
 * reads the title and content type from the extras and maps the type to a NewsMediaType. It then
 * updates the shared event params with the title and sends the event.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.sg.selsadex.core.analytic.firebase.FirebaseAnalyticsProvider
import com.sg.selsadex.core.analytic.firebase.FirebaseComponent
import com.sg.selsadex.core.analytic.firebase.usecase.NewsMediaType

class ShareArticleBroadcastReceiver : BroadcastReceiver() {

    companion object  {

        const val ARTICLE_SHARE_ACTION = "com.zb.sph.share"
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {

        context ?: return
        // Only handle the share callback once the user has picked a target app
        if (intent?.action == ARTICLE_SHARE_ACTION && intent?.extras?.let { BundleCompat.getParcelable(it, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) } != null) {
            val title = intent?.getStringExtra("article_title") ?: ""
            val mediaType = intent?.getStringExtra("article_content_type")
            // Any type value other than ARTICLE's, including a missing extra, falls back to
            // LISTING.
            val newsMediaType: NewsMediaType = if (mediaType == NewsMediaType.ARTICLE.value) {
                NewsMediaType.ARTICLE
            } else {
                NewsMediaType.LISTING
            }

            val tracker = g8.a_2.a(context, FirebaseComponent::class.java).firebaseTracker()
            val eventParams = g8.a_2.a(context, FirebaseAnalyticsProvider::class.java).eventParams()
            eventParams.updateTitle(title)
            // The page name joins the params' page name and the title with "::", so a page name of
            // home and a title of Budget give home::Budget.
            val pageName = String.format("%s::%s", eventParams.pageName(true), title)
            tracker.sendArticleShareResultEvent(pageName) {
                setMediaType(newsMediaType)
            }
        }
    }
}
