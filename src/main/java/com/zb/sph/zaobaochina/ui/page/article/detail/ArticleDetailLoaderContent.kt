package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderContentSlots
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import app.analytics4.TrackingLabel

/**
 * Fills all four loader slots. Every constructor value is passed through unchanged, so the slot
 * contents use exactly the callbacks and state the caller gave.
 */
class ArticleDetailLoaderContent(
    val uiState: ArticlePageState,
    val viewModel: ArticleDetailViewModel,
    val articleId: String,
    val backStack: NavBackStack,
    val pageState: ArticleFragmentPageViewModel,
    val pageIndex: Int,
    val enabled: Boolean,
    val adConfig: TrackingLabel,
    val pageTitle: String,
    val anchorPair: Pair<State<Float>, State<Int>>,
    val timestamp: Long?,
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onItemClick: (Any?) -> Unit,
    val onLinkClick: (Any?) -> Unit,
    val onShare: (Any?) -> Unit,
    val onAction: (Any?, Any?) -> Unit,
    val onClose: () -> Unit,
) : (LoaderContentSlots) -> Unit {

    override fun invoke(slots: LoaderContentSlots) {
        // The loading slot gets no article data, so it uses a shared lambda set instead of a
        // per-article object.
        slots.setLoadingContent(ArticleDetailLambdas.lambdaSet())
        // Error and empty slots both use kind 1 with the view model and article id, so anything
        // they trigger acts on this same article.
        slots.setErrorContent(
            lambda = composableLambdaInstance(
                -870418372,
                true,
                ArticleDetailLoaderContent2(
                    uiState = uiState,
                    kind = 1,
                    viewModel = viewModel,
                    articleId = articleId
                )
            )
        )
        slots.setEmptyContent(
            composableLambdaInstance(
                540781667,
                true,
                ArticleDetailEmptyContent(
                    viewModel = viewModel,
                    articleId = articleId,
                    kind = 1
                )
            )
        )
        // Only the result slot receives navigation, paging, anchor, timestamp and callback values.
        // The other slots never see them.
        slots.setResultContent(
            composableLambdaInstance(
                1199985397,
                true,
                ArticleDetailContent2(
                    viewModel = viewModel,
                    articleId = articleId,
                    backStack = backStack,
                    pageState = pageState,
                    pageIndex = pageIndex,
                    enabled = enabled,
                    adConfig = adConfig,
                    pageTitle = pageTitle,
                    anchorPair = anchorPair,
                    timestamp = timestamp,
                    onBack = onBack,
                    onRetry = onRetry,
                    onItemClick = onItemClick,
                    onLinkClick = onLinkClick,
                    onShare = onShare,
                    onAction = onAction,
                    onClose = onClose
                )
            )
        )
    }
}
