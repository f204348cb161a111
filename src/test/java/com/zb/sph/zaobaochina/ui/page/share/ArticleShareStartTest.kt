package com.zb.sph.zaobaochina.ui.page.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.core.content.IntentCompat
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * From the program's start: an article's share button, then 微信好友 (no WeChat on this device: the app says so),
 * 分享链接 (the system chooser gets the article's link) and 长图分享 (the system chooser gets an image of the article).
 */
@Config(shadows = [ArticleShareStartTest.LaidOutWebView::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the capture draws RGB_565 pages, which the legacy canvas can't
class ArticleShareStartTest : FromStartTest() {

    /** What a device's WebView leaves to its engine, which Robolectric's lacks: taking the frame it is laid out in, and the page's height (in CSS pixels). */
    @Implements(WebView::class)
    class LaidOutWebView : ShadowWebView() {
        @field:RealObject private lateinit var web: WebView

        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int) = reflector(ViewFrame::class.java, web).setFrame(left, top, right, bottom)

        @Implementation
        protected fun getContentHeight() = 1200
    }

    @ForType(View::class)
    interface ViewFrame {
        @Direct fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean
    }

    private fun chooser(activity: Activity): Intent = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        .also { assertEquals(Intent.ACTION_CHOOSER, it.action) }

    private fun sent(chooser: Intent) = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        .also { assertEquals(Intent.ACTION_SEND, it.action) }

    @Test
    fun sharingAnArticleToWeChatAsLinkAndAsLongImage() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                // The article page's bottom bar: Home on the left, share on the right.
                assertTrue(AppHost.clickNear(1f, 1f))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf("微信好友")))
                // The card slides away and the dialog closes half a second later.
                AppHost.settle(20)
                assertTrue(AppHost.texts().toString(), "未安装微信" in AppHost.texts())

                assertTrue(AppHost.clickNear(1f, 1f))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf("分享链接")))
                AppHost.settle(10)
                val text = sent(chooser(activity)).getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(text, text.startsWith("中国：高铁观察 12 http://site.local/news/china/storych0012"))

                assertTrue(AppHost.click(listOf("长图分享")))
                AppHost.settle(10)
                val web = AppHost.webViews().single { shadowOf(it).lastLoadedUrl.orEmpty().endsWith("/assets/hybrid/share/share.html") }
                // What the WebView does: it asks its client for the template and tells it when the page has loaded, and the
                // app hands the page the article; the template's script then reports its images loaded (Robolectric runs none).
                val client = shadowOf(web).webViewClient as ShareWebViewClient
                val url = shadowOf(web).lastLoadedUrl
                assertTrue("onWebImagesLoaded" in client.resolveInterceptedResponse(url, null)!!.data.reader().readText())
                client.onPageFinished(web, url)
                AppHost.settle(5)
                val handed = shadowOf(web).lastEvaluatedJavascript.orEmpty()
                assertTrue(handed, "中国报道第12篇：关于高铁的最新进展。" in handed)
                (shadowOf(web).getJavascriptInterface("android") as ShareWebBridge).onWebImagesLoaded(0)
                AppHost.settle(40)

                val chooser = chooser(activity)
                assertEquals("中国：高铁观察 12", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
                val image = IntentCompat.getParcelableExtra(sent(chooser), Intent.EXTRA_STREAM, Uri::class.java)!!
                // The template's page of 1200 CSS pixels, captured screen by screen at 760 pixels wide.
                val bytes = File(activity.cacheDir, image.path!!.removePrefix("/cache/")).readBytes()
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                assertEquals(760 to 1200 * 760 / 360, bitmap.width to bitmap.height)
            }
        }
    }
}
