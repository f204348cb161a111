/*
 * Handles link taps on the search page as extensions of NewsSearchViewModel, using its context,
 * trackers, state and page statistics. trackAdClick routes an ad's target through TacticalHandler
 * and then records an ad event. onAutocompleteItemClick saves the typed keyword first. It then
 * opens an interactive result as a custom tab or in-app web page, or tracks and pushes the article
 * detail for a result with a documentId, or opens the result's article URL as a web page.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.browser.CustomTabsUtils
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.WebPage
import com.zb.sph.zaobaochina.ui.router.isValidHttpUrl
import com.zb.sph.zaobaochina.ui.router.openWebPage
import com.zb.sph.zaobaochina.ui.router.pushArticleDetail

// The search page's actions that open links (an ad's target, an autocomplete result), in a file
// of their own: they go through TacticalHandler (with HomeNavigationHandler, a NativeCallHandler)
// and openWebPage (WebUrlRouter), which are not in the build yet; the rest of NewsSearchViewModel is.

fun NewsSearchViewModel.trackAdClick(context: Context, navBackStack: NavBackStack<NavKey>, info: CustomAdsDisplayInfo?) {
    // A null ad opens nothing and logs nothing.
    if (info == null) return
    // The HomeNavigationHandler is built on the caller's context and back stack, so any page it
    // opens goes onto that stack.
    TacticalHandler(HomeNavigationHandler(context, navBackStack))
        .handleUrlProxy(context, info.linkTarget, true)
    // The event is built by adEventParams and is sent only after the link has been handed off.
    analyzeTracker.trackFirstEvent(adEventParams(info))
}

/**
 * index is zero-based. A null navBackStack still saves the keyword and sends the analytics, but
 * every push is skipped.
 */
fun NewsSearchViewModel.onAutocompleteItemClick(navBackStack: NavBackStack<NavKey>?, index: Int, keywordsInfo: NewsSearchAutoCompleteInfo) {
    // Saved before any branch, so the keyword is recorded even when the result then opens nothing
    // (no documentId and no articleUrl).
    saveSearchKeyword(state.autoSearchKeyword)
    if (keywordsInfo.isInteractiveNews()) {
        // A null externalUrl becomes "". That is not a valid http URL, so the else branch passes
        // Url("") to openWebPage, which pushes it unchanged because it is empty.
        val url = keywordsInfo.externalUrl.orEmpty()
        if (url.isValidHttpUrl()) {
            // The lambda is the custom tab's fallback; it opens the same address as an in-app web
            // page.
            CustomTabsUtils.openCustomTab(context, url) {
                navBackStack?.openWebPage(
                    context,
                    WebPage(webContentType = WebContentType.Url(keywordsInfo.externalUrl))
                )
            }
        } else navBackStack?.openWebPage(context, WebPage(webContentType = WebContentType.Url(url)))
    } else {
        // A documentId takes priority over articleUrl.
        if (!keywordsInfo.documentId.isNullOrEmpty()) {
            // The click label's position is one-based, and the title is "" when there is no
            // headline.
            statisticsTracker.trackEvent(
                AnalyticType.CUSTOM_APP_EVENT,
                pageStatisticsCreator.trackClickWithLabel(
                    ClickCategory.INTERNAL_SEARCH,
                    ClickAction.CLICK,
                    mapOf(
                        "article" to mapOf(
                            AnalyticKey.TITLE.value to (keywordsInfo.headline ?: ""),
                            AnalyticKey.POSITION.value to (index + 1)
                        )
                    )
                )
            )
            // The page view keeps the zero-based index: the fourth result (index 3) is sent as
            // position 4 in the click above and 3 here.
            analyzeTracker.trackPageView(null) {
                setItemId(keywordsInfo.documentId)
                setUrl(keywordsInfo.articleUrl)
                path = pageStatisticsCreator.buildScreenName(false)
                screenName = pageStatisticsCreator.getCachedScreenName(true)
                setItemPosition(index.toLong())
                put("from", "listing")
                source = "search.autocomplete"
                setSceneId("search.autocomplete")
                put("query", state.autoSearchKeyword)
            }
            // The detail route carries a one-item list holding only this article's id and
            // headline.
            navBackStack?.pushArticleDetail(AppNavRouter.ArticleDetail(
                articleId = keywordsInfo.documentId,
                articleInfoList = listOf(
                    NewsArticleListInfo(
                        documentId = keywordsInfo.documentId,
                        headline = keywordsInfo.headline
                    )
                ))
            )
        } else if (!keywordsInfo.articleUrl.isNullOrEmpty() && navBackStack != null) {
            // This path sends no analytics; it runs only when there is a back stack.
            navBackStack.openWebPage(
                context,
                WebPage(
                    webContentType = WebContentType.Url(content = keywordsInfo.articleUrl)
                )
            )
        }
    }
}
