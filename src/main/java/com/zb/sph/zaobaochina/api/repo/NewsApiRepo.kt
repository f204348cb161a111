package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import androidx.lifecycle.ViewModel
import app.api.response.ApiErrorBase
import app.api.NewsApi
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.sg.selsadex.zb.network.core.launchHttpApiRequestInScope
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import com.zb.sph.zaobaochina.data.news.tts.TtsPlayDataInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * News API repository: columns, feeds, layouts, search, article detail and TTS data. The suspending
 * calls are the extension functions beside this file (NewsApiRepoGet*.kt); the methods here run
 * them for view models and other callers and deliver an [ApiErrorBase] (SuccessResult/ErrorResult).
 */
class NewsApiRepo(
    private val context: Context,
    private val apiManager: HttpApiManager,
    private val appConfig: AppGlobalConfig,
    private val articleDataCacheQuery: ArticleDataCacheQuery,
) {
    /** Scope for callers that are not view models (web bridge, deep links). */
    private val repoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getContext(): Context = context
    fun getApiManager(): HttpApiManager = apiManager
    fun getAppConfig(): AppGlobalConfig = appConfig
    fun getArticleDataCacheQuery(): ArticleDataCacheQuery = articleDataCacheQuery

    fun getNewsColumnInfos(viewModel: ViewModel, isRequestByRetry: Boolean = false, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ getNewsColumnInfos(isRequestByRetry) }, onResult)

    fun getNewsListByFeedPath(
        feedPath: String, page: Int?, isRequestByRetry: Boolean, viewModel: ViewModel, onResult: (ApiErrorBase) -> Unit,
    ): Job = viewModel.launchHttpApiRequest({ getNewsListDataByFeedPath(feedPath, page, isRequestByRetry) }, onResult)

    fun getLayoutData(
        url: String, code: String?, page: Int?, targetId: String?, targetUrl: String?, targetName: String?,
        targetType: String?, isHome: Boolean, viewModel: ViewModel, onResult: (ApiErrorBase) -> Unit,
    ): Job = viewModel.launchHttpApiRequest({
        getLayoutNewsData(isHome, page, url, targetId, targetUrl, targetName, targetType, code)
    }, onResult)

    fun getHomeLayoutMoreData(
        revisionId: String?, page: Int, articleIdsOfExclude: List<String>, viewModel: ViewModel, onResult: (ApiErrorBase) -> Unit,
    ): Job = viewModel.launchHttpApiRequest({
        getHomeRecommend(revisionId.orEmpty(), HOME_PAGE_SIZE, page, articleIdsOfExclude)
    }, onResult)

    fun getPreviewLayoutData(fullUrl: String, page: Int?, viewModel: ViewModel, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ getPreviewLayoutData(fullUrl, page) }, onResult)

    fun searchNews(viewModel: ViewModel, type: NewsSearchType, keyword: String, page: Int?, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ searchNews(keyword, type, page, false) }, onResult)

    fun searchAutocompleteNews(viewModel: ViewModel, keyword: String, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ getAutocompleteNewsList(keyword) }, onResult)

    fun getHotKeywords(viewModel: ViewModel, onResult: (ApiErrorBase) -> Unit): Job =
        viewModel.launchHttpApiRequest({ getHotKeywords() }, onResult)

    /** Article detail by id or URL, for callers outside a view model (the web bridge). */
    fun getArticleDetail(idOrUrl: String, onResult: (ApiErrorBase) -> Unit): Job =
        repoScope.launchHttpApiRequestInScope({ getArticleDetailInfo(idOrUrl, false) }, onResult)

    /**
     * Sub-columns of a special topic, read from "appapi/{column}". A failure or a null column is
     * delivered as a response with the error code and no data.
     */
    fun fetchNewsColumns(column: String?, onResult: (ApiResponseInfo<ArrayList<NewsColumnInfo>>) -> Unit): Job =
        repoScope.launch {
            val result = try {
                val response = apiManager.getNewsApi().getColumnsByPath(column.orEmpty()).execute()
                response.body() ?: ApiResponseInfo<ArrayList<NewsColumnInfo>>(response.code().toString(), response.message(), null, null, null, null)
            } catch (e: Exception) {
                ApiResponseInfo<ArrayList<NewsColumnInfo>>(ERROR_CODE_TRANSPORT, e.message, null, null, null, null)
            }
            withContext(Dispatchers.Main) { onResult(result) }
        }

    /** TTS text and audio of one article; null when the call fails. */
    suspend fun getDetailTtsInfo(articleId: String): TtsPlayDataInfo? = try {
        apiManager.getNewsApi().getTtsPlayData(articleId).takeIf { it.isSuccessful }?.data
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        null
    }

    companion object {
        const val HOME_PAGE_SIZE = 20
        const val ERROR_CODE_TRANSPORT = "-1"

    }
}

/** The news service of the app's API manager (RetrofitManager holds the same as a member). */
internal fun HttpApiManager.getNewsApi(): NewsApi = getService(NewsApi::class)
