package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.utils.json.toJson
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction
import kotlinx.coroutines.CoroutineScope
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
import com.zb.sph.zaobaochina.ui.page.home.news.NewsSectionContentView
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
        NewsSectionContentView(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            navController = backStack,
            primaryColumnInfo = remember(newsListPageInitParams) {
                // Remembered per init params so recompositions hand the tab list the same
                // instance; the link is set only when link info is present.
                NewsColumnInfo(
                    name = newsListPageInitParams.title,
                    link = newsListPageInitParams.linkInfo?.let { toJson(it) },
                    subsection = ArrayList<NewsColumnInfo>().apply {
                        // The non-null assertion holds because this branch runs only when the list
                        // has more than one entry.
                        addAll(newsListPageInitParams.newsColumnInfos!!)
                    },
                )
            },
            templateType = PageTemplateType.Listing(),
        )
    } else {
        val title = articleState.value.title
        // Keyed on the title as well, so the type is rebuilt when the article state delivers a
        // new title rather than keeping the first one.
        val pageTemplateType = remember(newsListPageInitParams, title) {
            // With no columns the list is driven by the page's link info; with exactly one
            // column, by that column's own feed.
            if (newsListPageInitParams.newsColumnInfos.isNullOrEmpty()) {
                PageTemplateType.Keyword(
                    extraParams = PageTemplateExtraParams(
                        tagNameOfKeyword = title,
                        linkInfo = newsListPageInitParams.linkInfo,
                        sceneId = newsListPageInitParams.sceneId,
                    ),
                )
            } else {
                PageTemplateType.Listing(
                    columnInfo = newsListPageInitParams.newsColumnInfos.firstOrNull(),
                    extraParams = PageTemplateExtraParams(
                        sceneId = newsListPageInitParams.sceneId,
                    ),
                )
            }
        }
        NewsListContentView(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            rootNavBackStack = backStack,
            columnInfo = pageTemplateType,
            parseAuthorInfoFromNewsDataList = articleSearchViewModel::updateTitleFromNewsList,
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
            fullUrl = previewData,
            extraParams = PageTemplateExtraParams(),
        )
        val viewModel = hiltViewModel<NewsListViewModel>(
            // 设置不同的key变量，用以区分不同layout页面使用独立的viewModel
            key = "PreviewLayoutPage",
        )
        NewsListContentView(
            modifier = Modifier.fillMaxSize(),
            rootNavBackStack = backStack,
            columnInfo = pageTemplateExtraParams,
            viewModel = viewModel,
            parseAuthorInfoFromNewsDataList = authorStateViewModel::updatePreviewAuthor,
        )
    }
}

/** The layout preview page's Scaffold body; [content] is the composable lambda its Scaffold takes. */
class PreviewLayoutPageScaffoldContent(
    private val previewData: String,
    private val authorStateViewModel: AuthorStateViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val state: State<ArticleState>,
) {
    val content: @Composable (PaddingValues) -> Unit = { innerPadding ->
        PreviewLayoutPageContent(innerPadding, previewData, authorStateViewModel, backStack, state)
    }
}

/**
 * The article news list page's Scaffold body, with what it reads; [content] is the composable
 * lambda the page's Scaffold takes.
 */
class ArticleNewsListScaffoldContent(
    private val pageInitParams: ArticleNewsListPageInitParams,
    private val backStack: NavBackStack<NavKey>,
    private val viewModel: ArticleSearchViewModel,
    private val state: State<ArticleState>,
) {
    val content: @Composable (PaddingValues) -> Unit = { innerPadding ->
        ArticleNewsPageContent(innerPadding, pageInitParams, backStack, viewModel, state)
    }
}

/**
 * The article news list page's top bar: a back button and the page title from the article state.
 */
class ArticleNewsListTopBar(
    private val backStack: NavBackStack<NavKey>,
    private val state: State<ArticleState>,
) {
    val content: @Composable () -> Unit = {
        val onBack = remember(backStack) { ArticleDetailNavAction(backStack, 6) }
        ZbTitleBar(
            showTitle = true,
            onBack = { onBack.invoke() },
            rowContent = { Text(text = state.value.title.orEmpty()) },
        )
    }
}

/** The page's first-launch effect: seeds the view model from the page's initial parameters. */
fun articleNewsListInitEffect(
    viewModel: ArticleSearchViewModel,
    pageInitParams: ArticleNewsListPageInitParams,
): suspend CoroutineScope.() -> Unit = { viewModel.initArticleNewsList(pageInitParams) }
