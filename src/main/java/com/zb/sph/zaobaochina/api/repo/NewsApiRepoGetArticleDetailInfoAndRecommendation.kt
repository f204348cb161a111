/*
 * Loads an article's detail and, when asked, similar-article recommendations, and reports each
 * stage by emitting ArticleDataSource values into the caller's flow collector. A cache row that is
 * still valid is emitted first. Then, if the network is usable, the detail API is called, and a
 * successful result is written back to the cache box and emitted as Internet data. An error from
 * the detail request is emitted only when no valid cache was shown. Recommendations are requested
 * last and tagged with their own data type, so the collector can receive up to three emissions, in
 * the order cache, detail, recommendation.
 */
package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sg.selsadex.zb.network.core.toHttpApiException
import com.google.gson.Gson
import com.zb.sph.zaobaochina.core.objbox.table.ArticleDataCacheInfo
import com.zb.sph.zaobaochina.data.extra.ArticleDataSource
import com.zb.sph.zaobaochina.data.extra.ArticleDataType
import com.zb.sph.zaobaochina.data.extra.DataSourceFrom
import common.isCacheInvalid
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.api.response.ErrorResult
import app.api.response.SuccessResult

internal suspend fun NewsApiRepo.getArticleDetailInfoAndRecommendation(
    collector: FlowCollector<ArticleDataSource<*>>,
    articleIdOrUrl: String,
    isAdditionalRequest: Boolean,
    isRequestByRetry: Boolean,
    needRecommend: Boolean,
    recommendReqCount: Int
) {
    //先查缓存
    val cacheData = getArticleDataCacheQuery().findByArticleId(articleIdOrUrl)
    // Only a row that isCacheInvalid reports as still valid is emitted. The lookup key is
    // articleIdOrUrl exactly as given.
    if(cacheData != null && isCacheInvalid(cacheData).not()) {
        val dataInfo = cacheData.articleData
        collector.emit(
            ArticleDataSource<Any?>(
                dataFrom = DataSourceFrom.Cache,
                dataType = ArticleDataType.Detail,
                callbackData = SuccessResult(data = dataInfo)
            )
        )
        // An additional request stops after a cache hit, so it makes no network call and no
        // recommendation request. On a miss it goes on like a normal request.
        if(isAdditionalRequest) return
    }

    //判断网络
    val isValidNetwork = getContext().run {
        // The network counts as usable only when the active network has the validated capability.
        // With no active network the capabilities are null, so the result is false.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        activeNetworkInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    }
    // Without a validated network an error is emitted even after a cache hit. The return that
    // follows also skips the recommendation request.
    if(isValidNetwork.not()) {
        collector.emit(
            ArticleDataSource<Any?>(
                dataFrom = DataSourceFrom.Internet,
                dataType = ArticleDataType.Detail,
                callbackData = ErrorResult()
            )
        )
        return
    } else {
        try {
            //请求接口
            val result = getApiManager().getNewsApi().getArticleDetailWithRetry(articleIdOrUrl, isRequestByRetry)
            if(result.isSuccessful) {
                val data = result.data

                //保存缓存
                if(data?.documentId.isNullOrEmpty().not()) {
                    data?.let {
                        val query = getArticleDataCacheQuery()
                        val cacheDocumentId = it.documentId ?: return@let
                        val cacheInfo = query.findByArticleId(cacheDocumentId)
                        // An existing row for that id is rebuilt with copyWith and the current
                        // time. Otherwise a new row is created. Both carry the current time as
                        // updateTimeMs.
                        val toDbInfo = if (cacheInfo != null) {
                            ArticleDataCacheInfo.copyWith(cacheInfo, it, System.currentTimeMillis())
                        } else {
                            ArticleDataCacheInfo(articleId = cacheDocumentId, articleData = it, updateTimeMs = System.currentTimeMillis())
                        }
                        query.getBox().put(toDbInfo)
                    }
                }

                //发送数据
                collector.emit(
                    ArticleDataSource<Any?>(
                        dataFrom = DataSourceFrom.Internet,
                        dataType = ArticleDataType.Detail,
                        callbackData = SuccessResult(data = data)
                    )
                )
            } else {
                // A failure is reported only when the cache gave nothing usable. If a valid cached
                // copy was already emitted, the failed refresh stays silent. For example, a valid
                // cache plus a 500 response yields just the one cache emission.
                if((cacheData == null) || isCacheInvalid(cacheData)) {
                    collector.emit(
                        ArticleDataSource<Any?>(
                            dataFrom = DataSourceFrom.Internet,
                            dataType = ArticleDataType.Detail,
                            callbackData = ErrorResult(errorCode = result.code, errorMsg = result.message)
                        )
                    )
                }
            }
        } catch (ex: Throwable) {
            //发送错误
            val responData = ex.toHttpApiException()

            // Anything thrown follows the same rule. Its code and message come from toHttpApiException.
            if((cacheData == null) || isCacheInvalid(cacheData)) {
                collector.emit(
                    ArticleDataSource<Any?>(
                        dataFrom = DataSourceFrom.Internet,
                        dataType = ArticleDataType.Detail,
                        callbackData = ErrorResult(errorCode = responData.code, errorMsg = responData.message)
                    )
                )
            }
        }
    }

    //请求推荐数据
    if(needRecommend == false) return
    // This runs whatever the detail stage produced, provided the network check passed. The body is
    // the same JSON map that getArticleRecommend builds.
    try {
        val headerMap = mapOf("ssid" to getAppConfig().ssid,
            "scene_id" to "similar_article_rec",
            "id_or_url" to articleIdOrUrl,
            "request_count" to recommendReqCount)
        // Gson turns the map into a JSON object, with request_count written as a number.
        val jsonStr = Gson().toJson(headerMap)
            // 转换请求参数为 okhttp3
            val requestBody =
                jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
            val result = getApiManager().getNewsApi().getSimilarArticles(requestBody)
            if(result.isSuccessful) {
                collector.emit(
                    ArticleDataSource<Any?>(
                        dataFrom = DataSourceFrom.Internet,
                        dataType = ArticleDataType.Recommendation,
                        callbackData = SuccessResult(data = result.data)
                    )
                )
            } else {
                collector.emit(
                    ArticleDataSource<Any?>(
                        dataFrom = DataSourceFrom.Internet,
                        dataType = ArticleDataType.Recommendation,
                        callbackData = ErrorResult(errorCode = result.code, errorMsg = result.message)
                    )
                )
            }
    } catch (ex: Exception) {
        //发送错误
        val responData = ex.toHttpApiException()

        // Exceptions from the recommendation call become a Recommendation ErrorResult, whose code
        // and message come from toHttpApiException.
        collector.emit(
            ArticleDataSource<Any?>(
                dataFrom = DataSourceFrom.Internet,
                dataType = ArticleDataType.Recommendation,
                callbackData = ErrorResult(errorCode = responData.code, errorMsg = responData.message)
            )
        )
    }
}
