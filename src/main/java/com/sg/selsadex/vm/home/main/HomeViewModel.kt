/*
 * Keeps home screen state in LiveData: the loader state, the latest news page data and the news
 * category list. Remote category lists are merged with the order saved in storage under
 * "local_news_category", folded, then published, and saveNewsCategories writes a chosen list back
 * under that key. Three paged loaders each keep their own Job, cancel it before a new request, and
 * map the result to a loader state. GET and POST messages from web pages on the bridge go through
 * the inherited httpGet and httpPost and are answered by callback id.
 */
package com.sg.selsadex.vm.home.main

import androidx.lifecycle.MutableLiveData

import arrow.core.j_2

import com.google.android.exoplayer2.source.t1_2
import com.google.gson.Gson
import logging.AppLogger as AppLog
import com.sg.selsadex.api.repo.AppApiRepo
import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.api.resp.ApiResponseInfo
import com.sg.selsadex.app.AppConfig
import com.sg.selsadex.app.handler.JsBridge
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.core.vm.ApiViewModel
import com.sg.selsadex.core.vm.handler.ViewModelHandler
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.elrenix.model.CallNativeMessageInfo
import com.sg.elrenix.model.NewsCategoryInfo

import com.google.gson.reflect.TypeToken

import apiresult.ApiResult
import apiresult.SuccessResult

import java.util.ArrayList

import kotlinx.coroutines.Job

class HomeViewModel(
    private val appApiRepo: AppApiRepo,
    private val newsApiRepo: NewsApiRepo,
    private val appConfig: AppConfig,
): ApiViewModel(newsApiRepo),
    ViewModelHandler {

    /**
     * Starts as Loading; the loaders and the category fetch all overwrite it, so the last callback
     * to finish decides what the screen shows.
     */
    private val pageState = MutableLiveData<LoaderLayout.State>(LoaderLayout.State.Loading)

    /**
     * Carries the raw result data of whichever page loader answered last; it is set on every
     * success, even an empty one.
     */
    private val newsListData = MutableLiveData<Any?>()

    private val newsCategories = MutableLiveData<ArrayList<NewsCategoryInfo>?>()
    fun getNewsCategories() = newsCategories

    /**
     * One Job per loader, so a new request cancels only the earlier request of that same loader.
     */
    private var getHomeHtmlModuleDataJob: Job? = null
    private var getListingHtmlModuleDataJob: Job? = null
    private var getVideoHtmlModuleDataJob: Job? = null

    override fun handleError(it: Throwable) {
        super<ApiViewModel>.handleError(it)
    }

    override fun getPageState() = pageState

    override fun getNewsListData() = newsListData

    /**
     * 获取jsBridge消息体中应该前往的栏目的的index，因为需要在主页底部栏目中定位或展开栏目，所以需要找到应该切换到的目标，此处目标index不一定正确：
     * - first: Int - 要前往的底部栏目的index（如果是子栏目，则是母栏目Index）
     * - second: Int - 如果是子栏目，则是子栏目index
     */
    fun findCategoryIndex(feed: String?): Pair<Int, Int> {
        // Scans categories in order, checking a category's own feed before its subsections, and
        // returns the first hit. No match or no list gives (0, 0), the same answer as the first
        // category. Example: [a, b{x, y}] with feed y gives (1, 1).
        var categoryPosition = 0
        var subsectionPosition = 0
        this.newsCategories.value?.forEachIndexed { categoryIndex, category ->
            if (feed == category.feed) {
                categoryPosition = categoryIndex
                return Pair(categoryPosition, subsectionPosition)
            }
            // 遍历查找母栏目中的子栏目feed
            category.subsection?.forEachIndexed { subsectionIndex, subsection ->
                if (feed == subsection.feed) {
                    categoryPosition = categoryIndex
                    subsectionPosition = subsectionIndex
                    return Pair(categoryPosition, subsectionPosition)
                }
            }
        }
        return Pair(categoryPosition, subsectionPosition)
    }

    /**
     * Returns null for a null or empty remote list. Otherwise the saved order wins: saved
     * categories keep their saved order but are replaced by the remote item with the same code,
     * and those gone remotely drop out. Each new remote item is inserted at its remote index if
     * that index exists, else appended. Example: saved [B, A] and remote [A, C, B] give [B, C, A].
     */
    fun useRemoteOrLocalHomeNewsCategoryData (data: ArrayList<NewsCategoryInfo>?): ArrayList<NewsCategoryInfo>? {
        var list = data ?: return null
        if (list.isEmpty()) {
            return null
        }

        val localList = appConfig.storage.get("", "local_news_category") as String
        val oldList: ArrayList<NewsCategoryInfo>? = try {
            if (localList.trim().isNotEmpty()) {
                Gson().fromJson<ArrayList<NewsCategoryInfo>>(
                    localList,
                    object : TypeToken<ArrayList<NewsCategoryInfo>>() {}.type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            // A stored value that fails to parse is logged and treated as no saved order, so the
            // remote order is used.
            AppLog.error("GsonUtils", e)
            null
        }
        if (oldList != null && oldList.isNotEmpty()) {
            val sameTags = oldList
                .map { oldItem -> list.find { newItem -> oldItem.code == newItem.code } }
                .filterNotNull() as ArrayList<NewsCategoryInfo>

            list.forEachIndexed { index, item ->
                val isAddNewItemFirstPosition = sameTags.find { item.code == it.code } == null
                if (isAddNewItemFirstPosition) {
                    if (index in sameTags.indices) {
                        sameTags.add(index, item)
                    } else {
                        sameTags.add(item)
                    }
                }
            }

            // The parsed saved list is cleared and refilled, so the object returned is that list,
            // not the remote one.
            val localData = oldList
            localData.clear()
            localData.addAll(sameTags)
            list = localData
        }

        // 新闻栏目全部折叠
        list.forEach {
            it.isFolded = true
        }

        return list
    }

    /**
     * Publishes the list first, then stores it under the key that
     * useRemoteOrLocalHomeNewsCategoryData reads back, and logs the names joined with "--".
     */
    fun saveNewsCategories(data: ArrayList<NewsCategoryInfo>) {
        newsCategories.value = data
        appConfig.storage.put(j_2.b0(data), "local_news_category")
        val debugBuffer = StringBuffer()
        data.forEach { debugBuffer.append(if (debugBuffer.isEmpty()) it.name ?: "" else "--".plus(it.name ?: "")) }
        AppLog.debug("", "新的队列刷新：".plus(debugBuffer))
    }

    fun loadInitialData() {
        getAppSSIDFromRemoteServer(appApiRepo, appConfig)
    }

    fun getVideoHtmlModuleData(page: Int) {
        // Cancelling first keeps a slow earlier page from overwriting newsListData after a newer
        // request. On page 1, null or empty data shows NoData; any other success shows None. A
        // failed later page also shows None and reports nothing, so only a failed first page
        // raises the error state.
        getVideoHtmlModuleDataJob?.cancel(null)
        getVideoHtmlModuleDataJob = newsApiRepo.m(page, this) { result ->
            if (result is SuccessResult) {
                newsListData.value = result.data
                pageState.value = if (page == 1) {
                    if ((result.data as Collection<*>?).isNullOrEmpty()) {
                        LoaderLayout.State.NoData
                    } else {
                        LoaderLayout.State.None
                    }
                } else {
                    LoaderLayout.State.None
                }
            } else {
                pageState.value = if (page > 1) {
                    LoaderLayout.State.None
                } else {
                    handleError(Throwable(result.message))
                    LoaderLayout.State.Error
                }
            }
        }
    }

    fun getHomeNewsCategories(callback: (ApiResult) -> Unit) {
        // No Job is kept, so repeated calls can overlap. On success the merged list may still be
        // null while the state becomes None. The callback always runs after pageState is set.
        newsApiRepo.h(this) { result ->
            pageState.value = if (result is SuccessResult) {
                newsCategories.value = useRemoteOrLocalHomeNewsCategoryData(result.data)
                LoaderLayout.State.None
            } else {
                LoaderLayout.State.Error
            }
            callback.invoke(result)
        }
    }

    fun getHomeHtmlModuleData(page: Int) {
        // Uses the same cancel and state rules as getVideoHtmlModuleData, for the home request.
        getHomeHtmlModuleDataJob?.cancel(null)
        getHomeHtmlModuleDataJob = newsApiRepo.g(page, this) { result ->
            if (result is SuccessResult) {
                newsListData.value = result.data
                pageState.value = if (page == 1) {
                    if ((result.data as Collection<*>?).isNullOrEmpty()) {
                        LoaderLayout.State.NoData
                    } else {
                        LoaderLayout.State.None
                    }
                } else {
                    LoaderLayout.State.None
                }
            } else {
                pageState.value = if (page > 1) {
                    LoaderLayout.State.None
                } else {
                    handleError(Throwable(result.message))
                    LoaderLayout.State.Error
                }
            }
        }
    }

    fun getListingHtmlModuleData(page: Int, feed: String) {
        // An empty feed fails at once with the error state and sends nothing; the earlier listing
        // job keeps running.
        if (feed.isEmpty()) {
            super<ApiViewModel>.handleError(Throwable("News FeedPath is Empty!"))
            pageState.value = LoaderLayout.State.Error
            return
        }
        getListingHtmlModuleDataJob?.cancel(null)
        getListingHtmlModuleDataJob = newsApiRepo.j(this, page, feed) { result ->
            if (result is SuccessResult) {
                newsListData.value = result.data
                pageState.value = if (page == 1) {
                    if ((result.data as Collection<*>?).isNullOrEmpty()) {
                        LoaderLayout.State.NoData
                    } else {
                        LoaderLayout.State.None
                    }
                } else {
                    LoaderLayout.State.None
                }
            } else {
                pageState.value = if (page > 1) {
                    LoaderLayout.State.None
                } else {
                    handleError(Throwable(result.message))
                    LoaderLayout.State.Error
                }
            }
        }
    }

    fun handleHttpGetRequest(jsObject: JsBridge, cnm: CallNativeMessageInfo) {
        // If the message has no url, the elvis return leaves before any request, so the page never
        // gets a callback.
        this.httpGet(
            this,
            newsApiRepo,
            cnm.paramsObj?.url ?: return,
            cnm.paramsObj?.params
        ) { result ->
            if (result is SuccessResult) {
                val data = result.data as ApiResponseInfo?
                val decryptData = data?.let { j_2.b0(it) } ?: ""
                // A missing body on success is sent as an empty string. On failure an empty string
                // goes to the same callback id and the message is passed to t1_2.U0.
                jsObject.executeJsFromGetRequest(cnm.cbId, decryptData).updateState()
                AppLog.debug(NewsListFragment.TAG, "获取HttpGet数据成功，数据：%s", decryptData)
            } else {
                jsObject.executeJsFromGetRequest(cnm.cbId, "")
                t1_2.U0(result.message)
            }
        }
    }

    fun handleHttpPostRequest(jsObject: JsBridge, cnm: CallNativeMessageInfo) {
        // Mirrors handleHttpGetRequest through httpPost, with the same url check and empty-string
        // replies.
        this.httpPost(
            this,
            newsApiRepo,
            cnm.paramsObj?.url ?: return,
            cnm.paramsObj?.params
        ) { apiResult ->
            if (apiResult is SuccessResult) {
                val data = apiResult.data as ApiResponseInfo?
                val safeData = data?.let { j_2.b0(it) } ?: ""
                jsObject.executeJsFromPostRequest(cnm.cbId, safeData).updateState()
                AppLog.debug(NewsListFragment.TAG, "请求HttpPost成功，数据：%s", safeData)
            } else {
                // 通知网页请求失败
                jsObject.executeJsFromPostRequest(cnm.cbId, "")
                t1_2.U0(apiResult.message)
            }
        }
    }
}
