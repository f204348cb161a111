/*
 * Lays out the author page body: a full-size column holding a news list for the author's byline
 * template, with the author's profile card as the list header. The article view model supplies the
 * card data through uiState and receives the author parsed from the loaded news, while a
 * per-author list view model loads the list. As the card scrolls away, its hidden share is written
 * into scrollOffset for the top bar to read. The card appears only once the card info carries a
 * non-empty author name.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.zb.sph.zaobaochina.ui.widget.news_card.card.AuthorProfileCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.HomeListCallbacks
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import dimens.LocalDimens
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentView
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

class AuthorNewsListBody(
    private val author: NewsAuthorInfo?,
    private val analyticsParams: HybridAnalyticsParamsInfo?,
    private val linkInfo: LinkInfo,
    private val viewModel: ArticleViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val uiState: State<UIState>,
    private val scrollOffset: MutableFloatState
) {

    /** The body as a composable lambda, as the page's Scaffold takes it. */
    val content: @Composable (PaddingValues) -> Unit = { innerPadding -> invoke(innerPadding) }

    /**
     * Called through content with the Scaffold's padding, which is applied before fillMaxSize so
     * the list sits inside the Scaffold's bars.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            // 垂直向上排列
            verticalArrangement = Arrangement.Top,
            // 左对齐
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The list is keyed on the link info alone; the list view model below is keyed by
            // author name, so each author gets its own instance. All null names share one key
            // ending in "null".
            val pageTemplateType: PageTemplateType = remember(linkInfo, analyticsParams) {
                // Rebuilt only when linkInfo or analyticsParams changes; with no analytics params
                // the sceneId is null.
                PageTemplateType.Byline(
                    extraParams = PageTemplateExtraParams(
                        linkInfo = linkInfo,
                        sceneId = analyticsParams?.sceneId,
                    )
                )
            }
            // For an author named A the key is AuthorNewsListPage_A, so the same name reuses the
            // stored list view model.
            val listViewModel = hiltViewModel<NewsListViewModel>(key = "AuthorNewsListPage_${author?.name}")
            // The author card's email click goes through the same card event handling as the list.
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // The scope is not a key because rememberCoroutineScope returns the same scope while
            // this stays in composition; a new list view model, back stack or context rebuilds the
            // callbacks.
            val onCardEvent = remember(listViewModel, backStack, context) {
                HomeListCallbacks(scope, backStack, listViewModel, false, context)
            }
            // 显示作者新闻的内容列表
            NewsListContentView(
                modifier = Modifier.fillMaxSize(),
                rootNavBackStack = backStack,
                columnInfo = pageTemplateType,
                viewModel = listViewModel,
                parseAuthorInfoFromNewsDataList = remember(viewModel) {
                    // Remembered per article view model so the list sees the same function
                    // reference across recompositions.
                    viewModel::updateAuthorFromNewsList
                },
                headerContent = {
                    val authorCardInfo = uiState.value.authorCardInfo
                    if (!authorCardInfo?.item?.author?.name.isNullOrEmpty()) {
                        // The incoming event is cast to NewsCardEvent, so any other type throws
                        // ClassCastException; the handler is rebuilt when onCardEvent or uiState
                        // changes.
                        val onEmailClick = remember(onCardEvent, uiState) {
                            NewsCardClickAction({ event: Any? -> onCardEvent.handleEvent(event as NewsCardEvent, null) }, uiState, 0)
                        }
                        AuthorProfileCardView(
                            modifier = Modifier
                                .padding(
                                    start = LocalDimens.current.horizontalPadding,
                                    top = LocalDimens.current.verticalPadding,
                                    end = LocalDimens.current.horizontalPadding
                                )
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    // The share of the card scrolled out of the list is handed to
                                    // the top bar, which fades the author's avatar in by it.
                                    val height = coordinates.size.height
                                    // Before the card is measured its height is 0; skipping that
                                    // case avoids dividing by zero and leaves the last offset in
                                    // place.
                                    if (height > 0) {
                                        val visible = coordinates.boundsInWindow().height
                                        // boundsInWindow is clipped, so its height shrinks as the
                                        // card leaves view: a height of 400 with 100 visible gives
                                        // 1 - 0.25 = 0.75, a fully visible card gives 0, and
                                        // coerceIn keeps the result between 0 and 1.
                                        scrollOffset.floatValue = (1f - visible / height).coerceIn(0f, 1f)
                                    }
                                },
                            info = authorCardInfo,
                            onEmailClick = { onEmailClick.invoke() },
                        )
                    }
                },
            )
        }
    }
}
