/*
 * Runs paged news searches for the current keyword and publishes the outcome through LiveData.
 * Before a new search starts, any earlier job that is still live is cancelled. Each result branch
 * writes newsList and then sets loaderState. On page 1, an empty success shows NoData, and a
 * failure clears the list and shows Error. Later pages end in None. Latest-type searches also log
 * an analytics event on both success and failure. The companion applies the same page logic to a
 * MainViewModel's tag-name search, without analytics.
 */
package com.sg.selsadex.core.vm

import androidx.lifecycle.MutableLiveData
import callback.ApiCallback
import com.google.android.exoplayer2.ui.e_2
import com.sg.selsadex.api.repo.NewsRepository
import com.sg.selsadex.core.analytic.firebase.AnalyticManager
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.data.extra.NewsSearchType
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.vm.home.main.MainViewModel
import kotlinx.coroutines.Job

abstract class NewsViewModel : BaseViewModel() {

    /**
     * Starts as Loading, so observers show the loader state before the first result arrives.
     */
    open val loaderState: MutableLiveData<LoaderLayout.State> = MutableLiveData(LoaderLayout.State.Loading)

    open val keyword: MutableLiveData<String> = MutableLiveData()

    open val newsList: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Holds the search job in flight; it is replaced by every new search, including one started by
     * the companion function on a MainViewModel.
     */
    var searchJob: Job? = null

    fun searchNews(
        type: NewsSearchType,
        queryPage: Int,
        callback: (ApiCallback<out List<Any>>) -> Unit,
    ) {
        // Cancels only a job that exists and is not already cancelled; a null job skips this.
        if (searchJob?.isCancelled == false) {
            searchJob?.cancel()
        }
        searchJob = null
        // keyword.value may be null here and is passed to the repository as is.
        searchJob = NewsRepository.searchNews(this, type, keyword.value, queryPage) { result ->
            when (result) {
                is ApiCallback.Success -> {
                    // A null payload becomes an empty list, so the size and emptiness checks below
                    // need no null handling.
                    val data = result.data ?: arrayListOf()
                    // Only Latest searches are logged; the event carries the keyword text and
                    // whether any items came back.
                    if (type == NewsSearchType.Latest) {
                        // lazily create the shared AnalyticManager
                        if (AnalyticManager.instance == null) {
                            synchronized(AnalyticManager::class.java) {
                                if (AnalyticManager.instance == null) {
                                    AnalyticManager.instance = AnalyticManager()
                                }
                            }
                        }
                        AnalyticManager.instance!!.logEvent(
                            AnalyticType.CLICK_EVENT, // 事件类型
                            e_2.j("${keyword.value}", if (data.size > 0) "found result" else "noresult"),
                        )
                    }
                    newsList.value = data
                    // Example: page 1 with 0 items gives NoData, while page 1 with 5 items or page
                    // 3 with 0 items gives None.
                    loaderState.value = if (queryPage == 1 && data.isEmpty()) {
                        LoaderLayout.State.NoData
                    } else {
                        LoaderLayout.State.None
                    }
                }

                else -> {
                    if (type == NewsSearchType.Latest) {
                        // lazily create the shared AnalyticManager
                        if (AnalyticManager.instance == null) {
                            synchronized(AnalyticManager::class.java) {
                                if (AnalyticManager.instance == null) {
                                    AnalyticManager.instance = AnalyticManager()
                                }
                            }
                        }
                        AnalyticManager.instance!!.logEvent(
                            AnalyticType.CLICK_EVENT, // 事件类型
                            e_2.j("${keyword.value}", "no result"),
                        )
                    }
                    // On page 1 a failure empties newsList before showing Error; on later pages
                    // the list is left unchanged and the state becomes None.
                    loaderState.value = if (queryPage == 1) {
                        newsList.value = arrayListOf()
                        LoaderLayout.State.Error
                    } else {
                        LoaderLayout.State.None
                    }
                }
            }
            // Runs after newsList and loaderState are set, so the callback sees the updated
            // values.
            callback(result)
        }
    }

    companion object {
        /**
         * Mirrors the result handling of searchNews for a MainViewModel's tag-name search, with no
         * analytics and a callback that does nothing.
         */
        @JvmStatic
        fun searchNewsByTagName(cur: MainViewModel, queryPage: Int) {
            val callback: (ApiCallback<out List<Any>>) -> Unit = {}
            // A null or empty keyword skips the request entirely and sets pageLoaderState, not
            // loaderState, to NoData.
            if (cur.keyword.value.isNullOrEmpty()) {
                cur.pageLoaderState.value = LoaderLayout.State.NoData
            } else {
                if (cur.searchJob?.isCancelled == false) {
                    cur.searchJob?.cancel()
                }
                cur.searchJob = null
                cur.searchJob = NewsRepository.searchByTagName(cur, queryPage, cur.keyword.value) { result ->
                    when (result) {
                        is ApiCallback.Success -> {
                            val data = result.data ?: arrayListOf()
                            cur.newsList.value = data
                            cur.loaderState.value = if (queryPage == 1 && data.isEmpty()) {
                                LoaderLayout.State.NoData
                            } else {
                                LoaderLayout.State.None
                            }
                        }

                        else -> {
                            cur.loaderState.value = if (queryPage == 1) {
                                cur.newsList.value = arrayListOf()
                                LoaderLayout.State.Error
                            } else {
                                LoaderLayout.State.None
                            }
                        }
                    }
                    callback(result)
                }
            }
        }
    }
}
