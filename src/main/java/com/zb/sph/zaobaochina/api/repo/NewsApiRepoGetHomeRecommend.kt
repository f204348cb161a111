/*
 * Fetches a page of home-page recommendations by sending a JSON body with ssid, revision id, the
 * homepage scene, page size, page number and the article ids to exclude.
 */
package com.zb.sph.zaobaochina.api.repo

import com.google.gson.Gson
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.news.PageLayoutInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The page sent is pageNo minus 2, so pageNo 3 becomes page 1 and pageNo 2 becomes page 0.
 */
internal suspend fun NewsApiRepo.getHomeRecommend(
    recRevisionId: String,
    pageSize: Int,
    pageNo: Int,
    exclusionArticleIds: List<String>
): ApiResponseInfo<PageLayoutInfo> {
    // 将数据封为 map
    val headerMap = mapOf("ssid" to getAppConfig().ssid,
        "rec_revision_id" to (recRevisionId),
        "scene_id" to "homepage_article_rec",
        "request_count" to pageSize,
        "page" to (pageNo - 2),
        "exclusion" to exclusionArticleIds)
    // 生成 json 文本
    val jsonStr = Gson().toJson(headerMap)
    // 转换请求参数为 okhttp3
    val requestBody =
        jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
    return getApiManager().getNewsApi().getRecommendedArticles(requestBody)
}
