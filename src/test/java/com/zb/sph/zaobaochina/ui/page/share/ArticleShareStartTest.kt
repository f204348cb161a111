package com.zb.sph.zaobaochina.ui.page.share

import android.content.Intent
import androidx.core.content.IntentCompat
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: an article's share button, then the share-link option (the system's share sheet), hands the system chooser the article's link. */
class ArticleShareStartTest : FromStartTest() {

    @Test
    fun systemShareOfAnArticleSendsItsLinkInTheChooser() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                // The article page's bottom bar: Home on the left, share on the right.
                assertTrue(AppHost.clickNear(1f, 1f))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf("分享链接")))
                AppHost.settle(10)

                val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(text, text.startsWith("中国：高铁观察 12 http://site.local/news/china/storych0012"))
            }
        }
    }
}
