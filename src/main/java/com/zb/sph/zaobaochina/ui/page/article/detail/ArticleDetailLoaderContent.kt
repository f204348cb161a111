/*
 * Fills the loading, error, no-data and result slots of a loader container for one article's
 * detail page. invoke receives the slots object and sets all four. The error and no-data content
 * get the view model and article id. The result content gets every constructor value and forwards
 * it to RefreshableArticleDetailContent. Values are captured when the object is built, so
 * different values need a new instance.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.foundation.contextmenu.ComposableSingletonLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderContentSlots
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection

/**
 * Defaults give no neighbouring articles, previous and next requests that do nothing, and a
 * visible pager, so paging takes effect only when a caller passes these values.
 */
class ArticleDetailLoaderContent(
    val uiState: ArticlePageState?,
    val viewModel: ArticleDetailViewModel,
    val articleId: String,
    val backStack: NavBackStack<NavKey>,
    val pageState: ArticleFragmentPageViewModel,
    val updateType: (Boolean) -> Unit,
    val onHorizontalPagerScroll: (Float) -> Unit,
    val onHorizontalPagerScrollEnd: (UserIntentScrollDirection) -> Unit,
    val onWebCustomViewAttached: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    val onWebCustomViewDetached: () -> Unit,
    val preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?> = Pair(null, null),
    val requestPreviousArticle: () -> Unit = {},
    val requestNextArticle: () -> Unit = {},
    val visible: Boolean = true,
) : (LoaderContentSlots) -> Unit {

    // Names swap on the way through: the constructor's pageState is passed as detailViewModel and
    // its uiState as pageState, so match by type, not name, when changing either side.
    override fun invoke(slots: LoaderContentSlots) {
        // The loading slot gets no article data, so it is the shared loading view.
        slots.setLoadingContent(composableLambdaInstance(1349005040, false, ComposableSingletonLambda(16)))
        // The error and empty slots get the view model and article id, so their retry acts on
        // this same article.
        slots.setErrorContent(
            composableLambdaInstance(-870418372, true, ArticleHeaderSlotLambda(uiState, 1, viewModel, articleId))
        )
        // The no-data slot gets the same view model and article id as the error slot, but not the
        // page state.
        slots.setNoDataContent(
            composableLambdaInstance(540781667, true, ArticleNoDataSlotLambda(viewModel, articleId, 1))
        )
        // Only the result slot receives navigation, paging and callback values.
        slots.resultContent = {
            RefreshableArticleDetailContent(
                viewModel = viewModel,
                articleId = articleId,
                backStack = backStack,
                detailViewModel = pageState,
                onTouchActiveChange = updateType,
                onHorizontalPagerScroll = onHorizontalPagerScroll,
                onHorizontalPagerScrollEnd = onHorizontalPagerScrollEnd,
                onWebCustomViewAttached = onWebCustomViewAttached,
                onWebCustomViewDetached = onWebCustomViewDetached,
                pageState = uiState,
                preNextArticle = preNextArticle,
                requestPreviousArticle = requestPreviousArticle,
                requestNextArticle = requestNextArticle,
                isPagerVisible = visible,
            )
        }
    }
}
