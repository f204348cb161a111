/*
 * Shows the page or dialog for one navigation entry, choosing it by a fixed integer route index.
 * Each instance holds a back stack and an index. Its invoke casts the incoming key to the route
 * type paired with that index, then passes the back stack and the route's fields to the matching
 * composable. The index and the key type must agree, because a key of any other type makes the
 * cast throw ClassCastException. Any index outside 0 to 28 falls through to the news search
 * branch.
 */
package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailsPage
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleGalleryPage
import com.zb.sph.zaobaochina.ui.page.article.video.BrightCovePlayerDialog
import com.zb.sph.zaobaochina.ui.page.article.video.VideoPlayPage
import com.zb.sph.zaobaochina.ui.page.common.FontSizeSettingsDialog
import com.zb.sph.zaobaochina.ui.page.common.ImagePreviewPage
import com.zb.sph.zaobaochina.ui.page.common.WebPage
import com.zb.sph.zaobaochina.ui.page.guide.GuidePage
import com.zb.sph.zaobaochina.ui.page.guide.LauncherPage
import com.zb.sph.zaobaochina.ui.page.home.HomeMainPage
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPageKt
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistorySearchPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqColorModePageKt
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFeedbackPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFontSettingPageKt
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackHistoryPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.ScreenShotFaqPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackPage
import com.zb.sph.zaobaochina.ui.page.mine.other.AboutUsPage
import com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePageKt
import com.zb.sph.zaobaochina.ui.page.mine.settings.DisplaySettingsPage
import com.zb.sph.zaobaochina.ui.page.mine.settings.ReadSettingsPage
import com.zb.sph.zaobaochina.ui.page.mine.settings.VideoPlayMgrPage
import com.zb.sph.zaobaochina.ui.page.search.NewsSearchPage
import com.zb.sph.zaobaochina.ui.page.upgrade.AppUpgradeAlertDialog
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialog
import app.theme.ColorPalette
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.net.convert.MiscUtils

// 页面路由映射关系
class AppNavEntryContent(
    private val backStack: NavBackStack<NavKey>,
    private val routeIndex: Int,
) {
    /**
     * Renders the destination for navKey. The branch is chosen by routeIndex, not by the runtime
     * type of navKey, so the caller must build this object with the index that matches the key it
     * will pass. For example, index 28 expects an AppNavRouter.Home, and index 5 expects an
     * AppNavRouter.Bookmark.
     */
    @Composable
    operator fun invoke(navKey: Any) {
        // Branches 0 to 28 each pair one index with one route class. The else branch covers every
        // other value, including negatives.
        when (routeIndex) {
            0 -> {
                // Even in branches whose page reads no route fields, this cast still runs. A
                // mismatched key therefore fails here before any page is composed.
                val route = navKey as AppNavRouter.Launcher
                LauncherPage(backStack)
            }
            1 -> {
                val route = navKey as AppNavRouter.ArticleDetail
                // The page takes the articles it pages through.
                ArticleDetailsPage(
                    backStack,
                    route.articleId,
                    route.articleInfoList,
                    route.analyticsParams
                )
            }
            2 -> {
                val route = navKey as AppNavRouter.TTSPlayDetail
                // The TTS page receives only the back stack. None of the route's fields are passed
                // on.
                MiscUtils.ArticleTTSPlayPage(backStack)
            }
            3 -> {
                val route = navKey as AppNavRouter.BrightcovePlay
                BrightCovePlayerDialog(
                    backStack,
                    route.brightCoveInfo,
                    route.videoPlayPosition
                )
            }
            4 -> {
                val route = navKey as AppNavRouter.VideoPlay
                // A null videoUrl is replaced with an empty string and a null title with an empty
                // one. The player therefore always gets non-null text.
                VideoPlayPage(backStack, (route.videoUrl ?: ""), route.videoTitle.orEmpty())
            }
            5 -> {
                val route = navKey as AppNavRouter.Bookmark
                // Pages reached through their Kt holder objects are called with currentComposer
                // and 0 as extra arguments. The same form is used for the color-mode FAQ,
                // font-setting FAQ and clear-cache pages below.
                BookmarkPageKt.BookmarkPage(backStack, route.position, currentComposer, 0)
            }
            6 -> {
                val route = navKey as AppNavRouter.HistorySearchPage
                HistorySearchPage(backStack)
            }
            7 -> {
                val route = navKey as AppNavRouter.DisplaySettings
                DisplaySettingsPage(backStack)
            }
            8 -> {
                val route = navKey as AppNavRouter.ReadSettings
                ReadSettingsPage(backStack)
            }
            9 -> {
                val route = navKey as AppNavRouter.VideoPlayManager
                VideoPlayMgrPage(backStack)
            }
            10 -> {
                val route = navKey as AppNavRouter.FaqFeedback
                FaqFeedbackPage(backStack)
            }
            11 -> {
                val route = navKey as AppNavRouter.UserGuide
                GuidePage(backStack)
            }
            12 -> {
                val route = navKey as AppNavRouter.FeedbackHistory
                FeedbackHistoryPage(backStack)
            }
            13 -> {
                val route = navKey as AppNavRouter.Feedback
                FeedbackPage(backStack, route.feedbackType, route.feedbackImagePaths)
            }
            14 -> {
                val route = navKey as AppNavRouter.FeedbackDetail
                // When feedbackInfo is null, nothing is composed for this entry. The entry stays
                // on the stack with an empty screen.
                route.feedbackInfo?.let { FeedbackDetailPage(backStack, it) }
            }
            15 -> {
                val route = navKey as AppNavRouter.FaqColorMode
                FaqColorModePageKt.FaqColorModePage(backStack, currentComposer, 0)
            }
            16 -> {
                val route = navKey as AppNavRouter.FaqFontSetting
                FaqFontSettingPageKt.FaqFontSettingPage(backStack, currentComposer, 0)
            }
            17 -> {
                val route = navKey as AppNavRouter.ScreenshotFaqFeedback
                ScreenShotFaqPage(backStack, route.imagePath)
            }
            18 -> {
                val route = navKey as AppNavRouter.ClearCache
                ClearCachePageKt.ClearCachePage(backStack, currentComposer, 0)
            }
            19 -> {
                val route = navKey as AppNavRouter.AboutUs
                AboutUsPage(backStack)
            }
            20 -> {
                val route = navKey as AppNavRouter.ImagePreview
                // Both this branch and index 21 open the same preview page with the same five
                // arguments. A null imagePaths becomes an empty list rather than a crash.
                ImagePreviewPage(
                    backStack,
                    route.hasTitleBar,
                    route.initPosition,
                    route.imagePaths.orEmpty(),
                    route.useZbStyle
                )
            }
            21 -> {
                val route = navKey as AppNavRouter.ImagePreviewByDialog
                ImagePreviewPage(
                    backStack,
                    route.hasTitleBar,
                    route.initPosition,
                    route.imagePaths.orEmpty(),
                    route.useZbStyle
                )
            }
            22 -> {
                val route = navKey as AppNavRouter.PrivacyPolicyPageForDialog
                // Indexes 22 and 23 both show WebPage with the route's content type and fullscreen
                // flag. Only the route class they cast to differs.
                WebPage(backStack, route.webContentType, route.isFullscreen)
            }
            23 -> {
                val route = navKey as AppNavRouter.WebPage
                WebPage(backStack, route.webContentType, route.isFullscreen)
            }
            24 -> {
                val route = navKey as AppNavRouter.PictureGallery
                // The gallery is shown only when pictureGalleryInfo is present. Otherwise this
                // entry composes nothing.
                route.pictureGalleryInfo?.let { ArticleGalleryPage(backStack, route.position, it) }
            }
            25 -> {
                val route = navKey as AppNavRouter.AppUpgradeAlertDialog
                // The upgrade dialog receives the route's info object unchanged.
                AppUpgradeAlertDialog(backStack, route.info)
            }
            26 -> {
                val route = navKey as AppNavRouter.FontSizeChangeDialog
                FontSizeSettingsDialog(backStack)
            }
            27 -> {
                val route = navKey as AppNavRouter.ShareTypeChooseDialog
                // Without share arguments there is nothing to choose. The entry is handled by
                // calling popAndEnsureHome on the back stack instead of showing the dialog.
                if (route.shareArgs == null) {
                    backStack.popAndEnsureHome()
                } else {
                    val uiUseDarkThemeValue = LocalUiUseDarkTheme.current
                    // The state is remembered with the ambient dark-theme value as its key. When
                    // the surrounding theme flips, a fresh state seeded with the new value
                    // replaces the old one.
                    val uiUseDarkThemeState = remember(uiUseDarkThemeValue) {
                        mutableStateOf(uiUseDarkThemeValue)
                    }
                    // A non-null route override is written into the state on each composition, so
                    // it wins over the ambient value. For example, with an ambient value of false
                    // and useDarkTheme set to true, the dialog is composed with true. With
                    // useDarkTheme null, it keeps false.
                    if (route.useDarkTheme != null) {
                        uiUseDarkThemeState.value = route.useDarkTheme
                    }
                    // Both the dark-theme flag and the color palette are provided from the same
                    // state value. The dialog's colors therefore always match the flag it sees.
                    CompositionLocalProvider(
                        LocalUiUseDarkTheme provides uiUseDarkThemeState.value,
                        LocalColorPallet provides ColorPalette.rememberColorPalette(uiUseDarkThemeState.value),
                    ) {
                        ShareTypeChooseDialog(backStack, route.shareArgs)
                    }
                }
            }
            28 -> {
                val route = navKey as AppNavRouter.Home
                // The home page gets the main and sub tab indexes directly. A null targetFeedPath
                // is passed as an empty string.
                HomeMainPage(
                    backStack,
                    route.mainTabIndex,
                    route.subTabIndex,
                    route.targetFeedPath.orEmpty()
                )
            }
            else -> {
                // As the else branch, this receives every unmatched index. Any such index must be
                // paired with a NewsSearch key, or the cast throws.
                val route = navKey as AppNavRouter.NewsSearch
                NewsSearchPage(backStack, route.searchKeyword, route.searchHintText)
            }
        }
    }
}
