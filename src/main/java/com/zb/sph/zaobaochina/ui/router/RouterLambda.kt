/*
 * Puts many small route and state functions behind one (Any?) -> Any? type, and selector picks one
 * of them at construction. Most selectors cast the input to a UI state class and return a copy
 * with one to three fields changed. The others build screen transitions, test a route's type, read
 * an article's document id, or return a constant or a fresh state. No cast is checked against
 * selector, so callers must pair each selector with the matching input type, or a
 * ClassCastException follows.
 */
package com.zb.sph.zaobaochina.ui.router

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.viewmodel.article.VideoUiState
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.utils.view.removeFromParent

/**
 * Shared one-argument lambdas used by the router; [selector] picks which one runs.
 */
class RouterLambda(
    val selector: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? =
        when (selector) {
            // The new content appears without animation while the old content slides out
            // vertically over 600 ms, by its full height (ArticleDetailActionHandler(1) returns the
            // height it is given).
            0 -> EnterTransition.None togetherWith slideOutVertically(tween(600)) { ArticleDetailActionHandler(1)(it) as Int }
            // Neither side animates, so the switch happens at once.
            1 -> EnterTransition.None togetherWith ExitTransition.None
            2 -> {
                // Returns a Boolean that is true only for a TTSPlayDetail route; any other input,
                // null included, gives false.
                input is AppNavRouter.TTSPlayDetail
            }
            // A null documentId becomes an empty string, so the result is always a non-null
            // String; selectors 3 and 4 give the same result.
            3 -> {
                (input as NewsArticleListInfo).documentId ?: ""
            }
            4 -> {
                (input as NewsArticleListInfo).documentId ?: ""
            }
            5 -> {
                // Ignores its input and always returns Unit.
                Unit
            }
            6 -> {
                val state = input as ArticleUiState
                // The custom view is detached and its callback is told it is hidden before the
                // state drops both references. This keeps the state from losing track of a view
                // that is still shown. articleStorage is also cleared.
                state.webCustomView?.removeFromParent()
                state.webCustomViewCallback?.onCustomViewHidden()
                state.copy(
                    webCustomView = null,
                    webCustomViewCallback = null,
                    articleStorage = emptyMap()
                )
            }
            7 -> {
                val state = input as ArticleState
                // Resets the title to the one in initialParams, or to null when there are no
                // initial params.
                state.copy(title = state.initialParams?.title)
            }
            8 -> {
                val state = input as VideoUiState
                state.copy(isCloseButtonVisible = false)
            }
            9 -> {
                val state = input as VideoUiState
                state.copy(isCloseButtonVisible = true)
            }
            10 -> {
                val state = input as VideoUiState
                state.copy(brightCoverInfo = null)
            }
            11 -> {
                val state = input as VideoUiState
                // Records the current wall-clock time, in epoch milliseconds, as
                // handleOrientationByUserTime.
                state.copy(handleOrientationByUserTime = System.currentTimeMillis())
            }
            12 -> {
                // Selectors 12 and 13 set the same three WebUiState fields to opposite values.
                val state = input as WebUiState
                state.copy(
                    hasTitleBar = false,
                    webCanGoForward = true,
                    isCustomViewVisible = false
                )
            }
            13 -> {
                val state = input as WebUiState
                state.copy(hasTitleBar = true, webCanGoForward = false, isCustomViewVisible = true)
            }
            14 -> {
                // Builds a new GuideUiState from one Boolean and ignores the input; 14 passes
                // false and 15 passes true.
                GuideUiState(false)
            }
            15 -> {
                GuideUiState(true)
            }
            16 -> {
                (input as HomeUiState).copy(bottomNavColumnInfos = emptyList())
            }
            17 -> {
                (input as HomeUiState).copy(isCreationParamsHandled = false)
            }
            // Selects the first home tab, index 0.
            18 -> {
                (input as HomeUiState).copy(homeIndexTabSelectedIndex = 0)
            }
            // Selectors 19 to 26 each set one HomeMineUiState flag. They come in on/off pairs: 19
            // and 22 for the alert dialog, 25 and 20 for the onboarding dialog, 21 and 23 for the
            // reply symbol, and 24 and 26 for page activity.
            19 -> {
                (input as HomeMineUiState).copy(notificationAlertDialogVisible = true)
            }
            20 -> {
                (input as HomeMineUiState).copy(notificationOnBoardingDialogVisible = false)
            }
            21 -> {
                (input as HomeMineUiState).copy(feedbackNewReplyAlertSymbolVisible = true)
            }
            22 -> {
                (input as HomeMineUiState).copy(notificationAlertDialogVisible = false)
            }
            23 -> {
                (input as HomeMineUiState).copy(feedbackNewReplyAlertSymbolVisible = false)
            }
            24 -> {
                (input as HomeMineUiState).copy(isPageActive = true)
            }
            25 -> {
                (input as HomeMineUiState).copy(notificationOnBoardingDialogVisible = true)
            }
            26 -> {
                (input as HomeMineUiState).copy(isPageActive = false)
            }
            // Selectors 27 and 28, and any unlisted selector, set Loading on a NewsListUiState. An
            // unknown selector therefore still casts its input to NewsListUiState.
            27 -> {
                (input as NewsListUiState).copy(pageState = LoadState.Loading)
            }
            28 -> {
                (input as NewsListUiState).copy(pageState = LoadState.Loading)
            }
            else -> {
                (input as NewsListUiState).copy(pageState = LoadState.Loading)
            }

        }
}
