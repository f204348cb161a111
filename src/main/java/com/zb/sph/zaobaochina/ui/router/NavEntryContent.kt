package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsList
import com.zb.sph.zaobaochina.ui.page.article.news.ArticleNewsListPageInitParams
import com.zb.sph.zaobaochina.ui.page.article.news.AuthorNewsListPage
import com.zb.sph.zaobaochina.ui.page.article.news.PreviewLayoutScreen

/**
 * Content of the navigation entries for the news list, author news list and layout preview routes;
 * [selector] picks the route.
 */
class NavEntryContent(
    val backStack: NavBackStack<NavKey>,
    val selector: Int
) : @Composable (Any?) -> Unit {

    /**
     * p1 is the navigation key. Its type must match selector, or the cast throws
     * ClassCastException.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                // The key's fields are copied into the init params of the news list page.
                val key = (p1 as AppNavRouter.NewsArticleList)
                ArticleNewsList(
                    backStack = backStack,
                    initParams = ArticleNewsListPageInitParams(
                        title = key.title,
                        linkInfo = key.linkInfo,
                        newsColumnInfos = key.newsColumns,
                        sceneId = key.sceneId
                    ),
                )
            }
            1 -> {
                val key = (p1 as AppNavRouter.AuthorNewsList)
                AuthorNewsListPage(
                    backStack = backStack,
                    authorInfo = key.authorInfo,
                    analyticsParams = key.analyticsParams,
                    linkInfo = key.linkInfo
                )
            }
            else -> {
                val key = (p1 as AppNavRouter.PreviewLayoutPage)
                PreviewLayoutScreen(backStack, key.fullUrl)
            }

        }
    }

}
