/*
 * Draws the page for one of three route keys and is shaped as a composable lambda that takes the
 * key. selector is fixed at construction: 0 handles NewsArticleList, 1 handles AuthorNewsList, and
 * every other value handles PreviewLayoutPage. The key is cast to the matching type, so passing
 * the wrong key throws ClassCastException. Each branch passes the shared back stack and the
 * current composer, with 0 as the last argument.
 */
package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.currentComposer
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListScreen
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListPageInitParams
import com.zb.sph.zaobaochina.ui.page.article.news.AuthorNewsListPageKt
import com.zb.sph.zaobaochina.ui.page.article.news.PreviewLayoutPageKt

/**
 * Content of the navigation entries for the news list, author news list and layout preview routes;
 * [selector] picks the route.
 */
class NavEntryContent(
    val backStack: NavBackStack<NavKey>,
    val selector: Int
) : @Composable (Any?) -> Unit {

    @Composable
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                // The route's fields are copied into ArticleNewsListPageInitParams, and
                // newsColumns is passed as newsColumnInfos.
                val key = (p1 as AppNavRouter.NewsArticleList)
                // A null view model lets the page fetch its own.
                ArticleNewsListScreen.ArticleNewsList(
                    backStack,
                    ArticleNewsListPageInitParams(
                        title = key.title,
                        linkInfo = key.linkInfo,
                        newsColumnInfos = key.newsColumns,
                        sceneId = key.sceneId
                    ),
                    null,
                    currentComposer,
                    0,
                )
            }
            1 -> {
                val key = (p1 as AppNavRouter.AuthorNewsList)
                AuthorNewsListPageKt.AuthorNewsListPage(
                    backStack,
                    key.authorInfo,
                    key.analyticsParams,
                    key.linkInfo,
                    currentComposer,
                    0,
                )
            }
            else -> {
                // Every selector other than 0 or 1 comes here, so a stray selector still expects a
                // PreviewLayoutPage key.
                val key = (p1 as AppNavRouter.PreviewLayoutPage)
                PreviewLayoutPageKt.PreviewLayoutPage(backStack, key.fullUrl, currentComposer, 0)
            }

        }
    }

}
