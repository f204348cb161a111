/*
 * Runs one of several search-screen callbacks, chosen by kind, and casts its single untyped
 * argument to the type that branch expects, so a kind paired with the wrong argument throws
 * ClassCastException. Kinds 0 and 3 and the default branch push a new SearchUiState through the
 * view model's updateUiState. Kinds 2 and 4 return a changed copy of the state they receive, and
 * kind 1 reports an ad exposure.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchStateUpdater
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState
import app.api.response.ApiErrorBase

class SearchEffectHandler(val viewModel: NewsSearchViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Refreshes the history words when the lifecycle resumes, then wraps the scope in a
        // LifecycleEffectResult for the effect to return.
        0 -> { arg as LifecycleResumePauseEffectScope; with(viewModel) { updateUiState { (it as SearchUiState).copy(historyWords = withSearchHistory()) } }; LifecycleEffectResult(arg) }
        1 -> { arg as CustomAdsDisplayInfo; viewModel.trackAdExpose(arg); Unit }
        2 -> (arg as SearchUiState).copy(historyWords = viewModel.withSearchHistory())
        3 -> { arg as ApiErrorBase; with(viewModel) { updateUiState { NewsSearchStateUpdater(arg, viewModel, 0)(it as SearchUiState) } }; Unit }
        4 -> (arg as SearchUiState).copy(hotWords = viewModel.withHotWords())
        // An autocomplete result, applied as kind 3 does.
        else -> { arg as ApiErrorBase; with(viewModel) { updateUiState { NewsSearchStateUpdater(arg, viewModel, 0)(it as SearchUiState) } }; Unit }
    }
}
