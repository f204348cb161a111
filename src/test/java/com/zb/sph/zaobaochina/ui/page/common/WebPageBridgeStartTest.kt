/*
 * Registers a WebView provider package with Robolectric, opens a WebPage route for a page on the
 * backend's site, and picks the WebView whose last loaded URL is that page. The test then calls
 * the "_zbnative" JavaScript interface directly. callNative with open_article shows an article,
 * and postNative JSON messages with methodName "bookmark" add, query and delete bookmarks. These
 * are checked through BookmarkQuery and the last JavaScript evaluated in the WebView.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.content.pm.PackageInfo
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** From the program's start: a web page of the stand-in's site loads, and its bridge opens an article and bookmarks it. */
class WebPageBridgeStartTest : FromStartTest() {

    @Test
    fun aWebPageLoadsAndItsBridgeOpensBookmarksAndUnbookmarksAnArticle() {
        // The device's WebView provider (the page checks for one first).
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // use closes the scenario once the block ends.
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                val url = AppHost.baseUrl() + "site/page.html"
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.WebPage(WebContentType(WebContentType.TYPE_URL, url)))
                AppHost.settle()
                // single throws if no WebView, or more than one, last loaded this URL.
                val web = AppHost.webViews().single { shadowOf(it).lastLoadedUrl == url }

                // What the page's script does: window._zbnative.callNative(...) and window._zbnative.postNative(...).
                val bridge = shadowOf(web).getJavascriptInterface("_zbnative") as WebJSObject
                // The article page that opens shows its headline, author and image caption,
                // checked below.
                bridge.callNative("{\"open_article\":\"ch0003\"}")
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：稻米观察 3", "林记者", "稻米 配图")))

                assertFalse(BookmarkQuery.getBookmarkQuery(activity).isCollected("ch0003"))
                // An add message carries a cbId and a param object with an articles array; the
                // bookmark is checked after settling.
                bridge.postNative("{\"methodName\":\"bookmark\",\"action\":\"add\",\"cbId\":\"1\",\"param\":{\"articles\":[{\"documentId\":\"ch0003\",\"headline\":\"中国：稻米观察 3\"}]}}")
                AppHost.settle(5)
                assertTrue(BookmarkQuery.getBookmarkQuery(activity).isCollected("ch0003"))
                // The page asks for the status of the articles it names only, not of every bookmark.
                bridge.postNative("{\"methodName\":\"bookmark\",\"action\":\"add\",\"cbId\":\"4\",\"param\":{\"articles\":[{\"documentId\":\"ch0002\",\"headline\":\"中国：高铁观察 2\"}]}}")
                AppHost.settle(5)
                // queryStatus takes a plain array of ids, unlike the object form used by add and
                // del.
                bridge.postNative("{\"methodName\":\"bookmark\",\"action\":\"queryStatus\",\"cbId\":\"5\",\"param\":[\"ch0003\"]}")
                AppHost.settle(1)
                val reply = shadowOf(web).lastEvaluatedJavascript
                // The reply calls window.internalTactical.callbacks.on with the query's cbId "5"
                // and names ch0003 but not the also-bookmarked ch0002.
                assertTrue(reply.startsWith("window.internalTactical.callbacks.on(\"5\"") && "ch0003" in reply)
                assertFalse("ch0002" in reply)
                // Removes ch0002 first, then ch0003; the final check covers only ch0003.
                bridge.postNative("{\"methodName\":\"bookmark\",\"action\":\"del\",\"cbId\":\"6\",\"param\":{\"articles\":[{\"documentId\":\"ch0002\"}]}}")
                AppHost.settle(5)
                bridge.postNative("{\"methodName\":\"bookmark\",\"action\":\"del\",\"cbId\":\"2\",\"param\":{\"articles\":[{\"documentId\":\"ch0003\"}]}}")
                AppHost.settle(5)
                assertFalse(BookmarkQuery.getBookmarkQuery(activity).isCollected("ch0003"))
            }
        }
    }
}
