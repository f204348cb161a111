package com.zb.sph.zaobaochina

import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** From the program's start against the backend stand-in, every route of the app composes its page. */
class AppRoutesTest : FromStartTest() {

    @Test
    fun eachRouteComposesItsPage() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                val routes = routes()
                // Pins the list's size, so adding or removing a route in routes() also means
                // changing this count.
                assertTrue(routes.size == 34)
                routes.forEach { route ->
                    val before = AppHost.nodeCount() to AppHost.texts()
                    // Only entries logged after this count belong to the current route;
                    // drop(errors) below skips the earlier ones.
                    val errors = ShadowLog.getLogsForTag(COMPOSE_ERRORS).size
                    // The app's own way in: the route broadcast that HostActivity's receiver pushes.
                    AppNavigatorRouteCompanion.openRoute(activity, route)
                    // Ten steps of 100 ms run one second of looper time; a page that appears later
                    // than that is seen as no page.
                    AppHost.settle(10)
                    // Compose logs an error thrown in composition and stops updating the screen.
                    ShadowLog.getLogsForTag(COMPOSE_ERRORS).drop(errors).firstOrNull()?.let { throw AssertionError("$route", it.throwable) }
                    // Count and texts are compared as a pair, so the route passes if either one
                    // changed.
                    assertNotEquals("$route shows no page", before, AppHost.nodeCount() to AppHost.texts())
                    // Every route is opened through this same activity, so a route that finishes
                    // it would fail here rather than break the routes after it.
                    assertFalse("$route", activity.isFinishing)
                }
            }
        }
    }

    private fun routes(): List<AppNavRouter> {
        val baseUrl = AppHost.baseUrl()
        val url = "$baseUrl/site/page.html"
        // Its code matches the targetId of the NewsArticleList route's LinkInfo.
        val column = NewsColumnInfo(code = "china", name = "中国", feed = "feed/column/china", level = 1, type = "news")
        val image = ImageInfo(caption = "长江 配图")
        return listOf(
            AppNavRouter.Launcher, AppNavRouter.Home(), AppNavRouter.ReadSettings, AppNavRouter.AboutUs,
            AppNavRouter.ClearCache, AppNavRouter.DisplaySettings, AppNavRouter.FontSizeChangeDialog,
            AppNavRouter.FaqColorMode, AppNavRouter.FaqFontSetting, AppNavRouter.FaqFeedback, AppNavRouter.UserGuide,
            AppNavRouter.ShareTypeChooseDialog(shareArgs = ShareTypeChooseDialogArgs(articleId = "ch0001", shareArticleUrl = url, shareTitle = "中国：长江观察 1")),
            AppNavRouter.AlertMessageDialog(message = "提示"),
            AppNavRouter.AppUpgradeAlertDialog(info = AppUpgradeVersionInfo(latestVersion = "99.0.0", downloadUrl = "$baseUrl/download/app.apk")),
            AppNavRouter.FeedbackHistory, AppNavRouter.Feedback(),
            AppNavRouter.FeedbackDetail(FeedbackInfo(appFeedbackId = "1")),
            AppNavRouter.ScreenshotFaqFeedback(),
            AppNavRouter.ImagePreview(listOf("$baseUrl/img/1.jpg")), AppNavRouter.ImagePreviewByDialog(listOf("$baseUrl/img/1.jpg")),
            AppNavRouter.VideoPlayManager, AppNavRouter.Bookmark(), AppNavRouter.HistorySearchPage,
            AppNavRouter.VideoPlay("$baseUrl/video.mp4", "视频"),
            AppNavRouter.NewsArticleList(title = "中国", linkInfo = LinkInfo(type = "column", targetId = "china"), newsColumns = listOf(column)),
            AppNavRouter.NewsSearch(searchKeyword = "长江"),
            AppNavRouter.AuthorNewsList(authorInfo = NewsAuthorInfo(id = "a1", name = "陈编辑"), linkInfo = LinkInfo(type = "byline", targetId = "a1", targetName = "陈编辑")),
            AppNavRouter.ArticleDetail(articleId = "ch0001"),
            AppNavRouter.PictureGallery(pictureGalleryInfo = ArticleDetailInfo.GalleryInfo(images = arrayListOf(image))),
            AppNavRouter.WebPage(WebContentType(WebContentType.TYPE_URL, url)), AppNavRouter.TTSPlayDetail,
            AppNavRouter.PrivacyPolicyPageForDialog(WebContentType(WebContentType.TYPE_URL, url)),
            AppNavRouter.BrightcovePlay(videoId = "vidch0005", brightCoveInfo = BrightCoverInfo("vidch0005")), AppNavRouter.PreviewLayoutPage(url),
        )
    }

    companion object {
        private const val COMPOSE_ERRORS = "ComposeInternal"
    }
}
