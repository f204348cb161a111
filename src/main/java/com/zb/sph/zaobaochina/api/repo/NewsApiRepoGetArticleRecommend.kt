/*
 * Requests articles similar to one article by sending a JSON body with the configured ssid, the
 * similar_article_rec scene, the article id and the wanted count. The API response is returned
 * unchanged.
 */
package com.zb.sph.zaobaochina.api.repo

import com.google.gson.Gson
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun NewsApiRepo.getArticleRecommend(articleId: String, count: Int): ApiResponseInfo<List<ArticleDetailInfo.RelatedInfo>> {
    // 将数据封为 map
    val headerMap = mapOf("ssid" to getAppConfig().ssid,
        "scene_id" to "similar_article_rec",
        "id_or_url" to articleId,
        "request_count" to count)
    // 生成 json 文本
    val jsonStr = Gson().toJson(headerMap)
    // 转换请求参数为 okhttp3
    val requestBody =
        jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
     return getApiManager().getNewsApi().getSimilarArticles(requestBody)
}
