/*
 * Keeps the search screen's state in LiveData fields: hot keywords and autocomplete suggestions
 * come from NewsApiRepo, and search history comes from the local ObjectBox box behind
 * SearchKeywordsQuery. Saving a keyword inserts or updates its history row, then rereads the whole
 * list so the UI sees it in order. Clearing history deletes every row and sets the list to null.
 * Only one autocomplete request is tracked at a time, and each new request cancels the previous
 * one before starting.
 */
package com.sg.selsadex.vm.home.search

import androidx.lifecycle.MutableLiveData

import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.api.resp.news.NewsSearchKeywordsInfo
import com.sg.selsadex.core.objbox.query.BookmarkQuery
import com.sg.selsadex.core.objbox.query.SearchKeywordsQuery
import com.sg.selsadex.core.objbox.table.BookmarkInfo
import com.sg.selsadex.core.objbox.table.SearchHistoryInfo
import com.sg.selsadex.core.objbox.table.SearchHistoryInfo_
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.core.vm.ApiViewModel

import result.ApiResult
import result.SuccessResult

import io.objectbox.kotlin.equal

import java.util.Date

import kotlinx.coroutines.Job

class NewsSearchViewModel(
    private val newsApiRepo: NewsApiRepo,
    private val bookmarkQuery: BookmarkQuery,
    private val searchKeywordsQuery: SearchKeywordsQuery
) : ApiViewModel(newsApiRepo) {

    /**
     * Starts as Loading and is exposed through the getPageState override.
     */
    private val pageState = MutableLiveData<LoaderLayout.State>(LoaderLayout.State.Loading)
    private val searchKeyword = MutableLiveData("")
    private val searchKeywords = MutableLiveData<List<NewsSearchKeywordsInfo>>()
    private val isExpandedHotKeywords = MutableLiveData(false)//热门关键词展开true 默认false
    private val autoCompleteNewsList  = MutableLiveData<List<NewsSearchKeywordsInfo>?>()//自动补全关键词
    private val searchHistoryKeywords = MutableLiveData<List<NewsSearchKeywordsInfo>?>()//搜索历史关键字
    /**
     * Set by each getAutocompleteNewsList call and reset by cancelAutocompleteJob, so it refers to
     * the latest request at most.
     */
    private var mGetAutocompleteNewsListJob: Job? = null

    /**
     * 获取搜索热门关键字
     */
    fun getSearchKeywords(): MutableLiveData<List<NewsSearchKeywordsInfo>> {
        return searchKeywords
    }

    /**
     * 获取搜索“是否展开全部关键字”状态
     */
    fun getIsExpandedHotKeywords(): MutableLiveData<Boolean> {
        return isExpandedHotKeywords
    }

    /**
     * 刷新搜索历史记录
     */
    fun refreshSearchHistory(){
        // Loads every history row with a non-null keyword, newest updateTime first, and maps each
        // to a NewsSearchKeywordsInfo carrying the row's id and keyword. The whole list is
        // replaced on each call rather than patched.
        searchHistoryKeywords.value = searchKeywordsQuery.getBox().query(SearchHistoryInfo_.keyword.notNull()).orderDesc(
            SearchHistoryInfo_.updateTime).build().find().map { searchHistory ->
            NewsSearchKeywordsInfo(searchHistory.id, searchHistory.keyword, null, true)
        }.toMutableList()
    }

    override fun getLoadingStatus(): MutableLiveData<Boolean> {
        return super.getLoadingStatus()
    }

    override fun getPageState(): MutableLiveData<LoaderLayout.State> {
        return pageState
    }
    override fun getSearchKeyword(): MutableLiveData<String> {
        return searchKeyword
    }


    fun queryBookmark(bookmarkInfo : BookmarkInfo): Pair<Boolean, String?> {
        return bookmarkQuery.queryBookmarkStatus(bookmarkInfo)
    }


    /**
     * 将搜索的关键词保存至搜索历史记录（本地数据库）
     */
    fun saveSearchHistory(keyword: String?){
        val searchHistoryQuery = searchKeywordsQuery.getBox()
        // A null keyword is looked up as an empty string; matching rows decide between insert and
        // update below.
        val list = searchHistoryQuery.query(SearchHistoryInfo_.keyword equal (keyword ?: "")).build().find()
        val currentTime = Date().time
        // 表中无当前关键字 新增
        if (list.isEmpty()){
            // An id of 0 tells ObjectBox to assign a new id on put; both timestamps start equal.
            searchKeywordsQuery.getBox().put(
                    SearchHistoryInfo(
                        id = 0,
                        keyword = keyword,
                        createTime = currentTime,
                        updateTime = currentTime
                    )
            )
        }
        // 表中有则更新关键字数据
        else {
            // Existing rows keep their id and createTime, and only updateTime moves. Because
            // refreshSearchHistory sorts by updateTime descending, a repeated search jumps to the
            // top of the history.
            searchKeywordsQuery.getBox().put(
                    list.map {
                        it.copy(updateTime = currentTime)
                    }
            )
        }
        // 刷新内存数据
        refreshSearchHistory()
    }


    /**
     * 取消自动补全查询
     */
    fun cancelAutocompleteJob() {
        mGetAutocompleteNewsListJob?.let {
            // A finished job is not cancelled, but the field is cleared either way.
            if(!it.isCompleted) mGetAutocompleteNewsListJob?.cancel()
            mGetAutocompleteNewsListJob = null
        }
    }


    /**
     * 输入搜索关键字 - 自动补全
     */
    fun getAutocompleteNewsList(keyword: String, callback: (ApiResult<List<NewsSearchKeywordsInfo>>) -> Unit = {}){
        // The earlier request is stopped first, even when the new keyword turns out empty, so an
        // old result cannot follow a newer one.
        cancelAutocompleteJob()
        // 空关键字不搜索 清空列表
        if (keyword.isEmpty()){
            autoCompleteNewsList.value = null
            // An empty keyword skips the network, clears suggestions and still reports success,
            // with null data, to the caller.
            callback(SuccessResult("200", "", null))
            return
        }
        // The repo returns the job, which is kept for cancellation. The callback runs only after
        // the LiveData has been updated.
        mGetAutocompleteNewsListJob = newsApiRepo.getAutocompleteNewsList(this, keyword){
            when(it){
                is SuccessResult -> {
                    autoCompleteNewsList.value = it.data
                }else -> {
                // Any non-success result clears the suggestions rather than leaving stale ones
                // shown.
                autoCompleteNewsList.value = null
                }
            }
            callback(it)
        }

    }

    /**
     * 获取搜索自动补全
     */
    fun getAutoCompleteNewsList(): MutableLiveData<List<NewsSearchKeywordsInfo>?> {
        return autoCompleteNewsList
    }

    /**
     * 获取搜索历史关键字
     */
    fun getSearchHistoryKeywords(): MutableLiveData<List<NewsSearchKeywordsInfo>?> {
        return searchHistoryKeywords
    }

    /**
     * 获取热门搜索关键字
     */
    fun getHotKeywords(callback: (ApiResult<List<NewsSearchKeywordsInfo>>) -> Unit = {}){
        newsApiRepo.getHotKeywords(this) {
            when (it) {
                is SuccessResult -> {
                    // A success with null data becomes an empty list, while a failure leaves the
                    // previous hot keywords in place.
                    searchKeywords.value = it.data ?: ArrayList()
                }
                else -> {
                }
            }
            callback(it)
        }
    }

    /**
     * 清空搜索历史
     */
    fun clearSearchHistory(){
        searchKeywordsQuery.getBox().removeAll()
        // Uses null rather than an empty list, matching the field's nullable type and the value
        // before any refresh.
        searchHistoryKeywords.value = null
    }
}
