package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.utils.json.toJson
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.page.home.news.TabItem
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorStateViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * Scaffold content of the article news list page: a tabbed column list when there is more than
 * one column, otherwise a single keyword news list.
 */
@Composable
fun ArticleNewsPageContent(
    innerPadding: PaddingValues,
    newsListPageInitParams: ArticleNewsListPageInitParams,
    backStack: NavBackStack<NavKey>,
    articleSearchViewModel: ArticleSearchViewModel,
    articleState: State<ArticleState>,
) {
    // A null column list counts as zero, so it takes the single-list branch below.
    val columnCount = newsListPageInitParams.newsColumnInfos?.size ?: 0
    if (columnCount > 1) {
        TabItem(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            backStack = backStack,
            newsColumnInfo = remember(newsListPageInitParams) {
                // Remembered per init params so recompositions hand the tab list the same
                // instance; the column is set only when link info is present.
                NewsColumnInfo(
                    title = newsListPageInitParams.title,
                    column = newsListPageInitParams.linkInfo?.let { toJson(it) },
                    list = ArrayList<NewsColumnInfo>().apply {
                        // The non-null assertion holds because this branch runs only when the list
                        // has more than one entry.
                        addAll(newsListPageInitParams.newsColumnInfos!!)
                    },
                )
            },
            pageTemplateType = PageTemplateType.Listing(),
        )
    } else {
        val title = articleState.value.getTitle()
        // Keyed on the title as well, so the params are rebuilt when the article state delivers a
        // new title rather than keeping the first one.
        val pageExtraParams = remember(newsListPageInitParams, title) {
            // With no columns the list is driven by the page title and link info; with exactly one
            // column, by that column's feed as the tag.
            if (newsListPageInitParams.newsColumnInfos.isNullOrEmpty()) {
                PageTemplateExtraParams(
                    title = articleState.value.getTitle(),
                    model = "ArticleNewsListPage",
                    linkInfo = newsListPageInitParams.linkInfo,
                    sceneId = newsListPageInitParams.sceneId,
                )
            } else {
                PageTemplateExtraParams(
                    tag = newsListPageInitParams.newsColumnInfos.firstOrNull()?.feed,
                    sceneId = newsListPageInitParams.sceneId,
                )
            }
        }
        NewsListContentView(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            backStack = backStack,
            pageTemplateType = PageTemplateType.Keyword(
                pageExtraParams = pageExtraParams,
            ),
            parseAuthorInfoFromNewsDataList = articleSearchViewModel::trackSearchKeywords,
        )
    }
}

/**
 * Scaffold content of the layout preview page.
 */
@Composable
fun PreviewLayoutPageContent(
    innerPadding: PaddingValues,
    previewData: String,
    authorStateViewModel: AuthorStateViewModel,
    backStack: NavBackStack<NavKey>,
    articleState: State<ArticleState>,
) {
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val pageTemplateExtraParams = PageTemplateType.Preview(
            data = previewData,
            pageExtraParams = PageTemplateExtraParams(
                title = "预览",
            )
        )
        val viewModel = hiltViewModel<NewsListViewModel>(
            // 设置不同的key变量，用以区分不同layout页面使用独立的viewModel
            key = "PreviewLayoutPage",
        )
        NewsListContentView(
            modifier = Modifier.fillMaxSize(),
            backStack = backStack,
            pageTemplateType = pageTemplateExtraParams,
            viewModel = viewModel,
            parseAuthorInfoFromNewsDataList = authorStateViewModel::parseAuthorInfoFromNewsDataList,
            layoutDataContentFilter = {
                articleState.value.getLayoutInfo()?.dataContentSwitch
            }
        )
    }
}
