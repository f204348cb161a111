/*
 * Runs one of five actions or checks, chosen by kind, over three untyped fields whose meaning
 * depends on that kind. Kind 0 handles a back action and kind 2 starts a pull-to-refresh request.
 * Kind 1 and the else branch report whether recommendations are loaded for a document. Kind 3 logs
 * a keyword click and opens that keyword's article list. Each branch casts the fields to the types
 * it needs, so the constructor used and the kind must agree or invoke throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import app.analytics2.AnalyticsTrackerLocator
import app.analytics3.AnalyticsLocator
import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

class ArticleDetailStateCheck : () -> Any? {

    /**
     * The field names fit kind 2 only; in other kinds these fields hold a back stack, document id,
     * State values, a Context or an event handler, as each branch casts them.
     */
    val kind: Int
    val scrollState: Any?
    val viewModel: Any?
    val captchaState: Any?

    constructor(scrollState: UltraSwipeRefreshState, viewModel: ArticleDetailViewModel, captchaState: String) {
        // This constructor always yields kind 2, the refresh action.
        kind = 2
        this.scrollState = scrollState
        this.viewModel = viewModel
        this.captchaState = captchaState
    }

    constructor(viewModel: Any?, kind: Int, scrollState: Any?, captchaState: Any?) {
        this.kind = kind
        this.viewModel = viewModel
        this.scrollState = scrollState
        this.captchaState = captchaState
    }

    /**
     * This form differs from the previous constructor only in argument order and in typing
     * captchaState and scrollState as State.
     */
    constructor(viewModel: Any?, captchaState: State<*>, scrollState: State<*>, kind: Int) {
        this.kind = kind
        this.viewModel = viewModel
        this.captchaState = captchaState
        this.scrollState = scrollState
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                viewModel as ArticleDetailViewModel
                val backStack = scrollState as NavBackStack<NavKey>?
                if ((captchaState as State<ArticleUiState>).value.hasCustomView)
                    viewModel.resetPageState()
                else if (backStack != null)
                    AppNavStackOps.popAndEnsureHome(backStack)
                return Unit
            }

            1 -> {
                // An explicit id wins and null falls back to the current article's documentId; the
                // map lookup yields null when that id has no entry.
                var documentId = viewModel as String?
                if (documentId == null) {
                    documentId = (captchaState as State<ArticleDetailInfo?>).value?.documentId
                }
                (scrollState as State<ArticleUiState>).value.isNewsRecommendLoaded[documentId]
            }

            2 -> {
                val refreshState = scrollState as UltraSwipeRefreshState
                viewModel as ArticleDetailViewModel
                // The refreshing flag is set before the request starts, so the indicator shows
                // while it runs, and drops when the article's request ends.
                refreshState.isRefreshing = true
                viewModel.requestArticleDetail(articleId = captchaState as String) {
                    refreshState.isRefreshing = false
                }
                return Unit
            }

            3 -> {
                viewModel as Context
                scrollState as NewsCardEventHandler?
                captchaState as KeywordInfo
                // The click carries the keyword name, or an empty string when it is null, and is
                // sent as a custom app event to the statistics tracker found from the same
                // Context.
                val event = AnalyticsLocator.fromContext(viewModel)
                    .trackClick(ClickCategory.END_OF_ARTICLE, ClickAction.CLICK, captchaState.name.orEmpty())
                AnalyticsTrackerLocator.getStatisticsTracker(viewModel).trackEvent(AnalyticType.CUSTOM_APP_EVENT, event)
                // The keyword's article list is titled with its name and fetched by its code.
                scrollState?.openNewsArticleList(
                    title = captchaState.name,
                    linkInfo = LinkInfo(
                        id = captchaState.id,
                        type = LinkInfoType.Keyword.value,
                        targetId = captchaState.id,
                        targetName = captchaState.name,
                        targetUrl = captchaState.code,
                    )
                )
                return Unit
            }

            else -> {
                viewModel as ArticleDetailInfo
                // Here the State's id wins and the article's documentId is the fallback. Comparing
                // to true turns a missing entry into false, whereas kind 1 can return null.
                val documentId = (captchaState as State<String?>).value ?: viewModel.documentId
                (scrollState as State<ArticleUiState>).value.isNewsRecommendLoaded[documentId] == true
            }
        }
    }
}
