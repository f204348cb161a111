/*
 * Wraps a raw value as a function from the old search UI state to a new one, with kind choosing
 * the job: 0 applies an autocomplete response, and any other kind sets the search keyword. The
 * value must match the kind, an ApiErrorBase for 0 and a String otherwise, or the cast throws. The
 * view model is held only to send the autocomplete analytics event.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import com.zb.sph.zaobaochina.utils.json.toJson
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import com.google.gson.Gson
import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import coroutine.launchInViewModel

/**
 * NewsSearchViewModel internal UI state updater, selected by [kind]
 */
class NewsSearchStateUpdater(
    private val value: Any,
    private val viewModel: NewsSearchViewModel,
    private val kind: Int,
) : (SearchUiState) -> SearchUiState {

    override fun invoke(state: SearchUiState): SearchUiState = when (kind) {
        // applies an autocomplete result
        0 -> {
            val result = value as ApiErrorBase
            // Working on a copy leaves the incoming state untouched. A failed response keeps the
            // old keywords, because the copy is cleared only on success.
            val keywords = state.recommendKeywords.toMutableList() as MutableList<String>
            var list = if (result is SuccessResult<*>) {
                val extraData = result.extraData?.let {
                    // The extra data is turned into JSON and read back as ExtraData so its
                    // highlight list can be read with types.
                    Gson().fromJson(toJson(it), ExtraData::class.java)
                }
                val hightLight = extraData?.highLights.orEmpty()
                keywords.clear()
                keywords.addAll(hightLight)
                result.dataResult as List<NewsSearchAutoCompleteInfo>?
            } else {
                null
            }.orEmpty()
            // A non-empty list shows the recommendation panel and logs what is visible. An empty
            // or failed result hides the panel and stores an empty list.
            if (list.isNotEmpty()) {
                viewModel.launchInViewModel {
                    viewModel.autocompleteNewsListEvent(list)
                }
                state.copy(
                    isSearchRecommendVisibility = true,
                    recommendNewsList = list,
                    recommendKeywords = keywords,
                )
            } else {
                state.copy(
                    isSearchRecommendVisibility = false,
                    recommendNewsList = list,
                    recommendKeywords = keywords,
                )
            }
        }

        // applies a new search keyword
        else -> {
            val key = value as String
            state.copy(
                searchKeyword = key
            )
        }
    }

}
