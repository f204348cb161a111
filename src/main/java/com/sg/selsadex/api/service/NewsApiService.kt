/*
 * Declares the Retrofit endpoints for news content: category and topic lists, tag search, article
 * details, share snapshots, search suggestions and text-to-speech data. Several endpoints come in
 * pairs, one suspend method that returns the body and throws on failure and one that returns an
 * unexecuted Call for callers outside coroutines. The __retry_request_tag__ header carries the
 * caller's Boolean as the text true or false on each request that declares it.
 */
package com.sg.selsadex.api.service

import com.sg.selsadex.api.resp.ApiResponseInfo
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.api.resp.news.NewsSearchAutoCompleteInfo
import com.sg.selsadex.api.resp.news.NewsSearchKeywordsInfo
import com.sg.elrenix.model.NewsCategoryInfo
import com.zb.texttospeech.data.TtsPlayDataInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApiService {

    /**
     * The Cache-Control header asks for 2592000 seconds, which is 30 days (30 × 86400).
     */
    @GET("appapi/v1.1/feed/sections/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getHomeNewsCategories(@Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<NewsCategoryInfo>>

    @GET("appapi/feed/topics/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getTopicCategories(@Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<NewsCategoryInfo>>

    /**
     * encoded = true lets a multi-segment path such as feed/topics/zb pass through with its
     * slashes intact.
     */
    @GET("appapi/{path}")
    suspend fun getSpecialTopicCategories(@Path(encoded = true, value = "path") path: String): ApiResponseInfo<ArrayList<NewsCategoryInfo>>

    /**
     * Same request as getSpecialTopicCategories, but returned as a Call the caller must execute or
     * enqueue.
     */
    @GET("appapi/{path}")
    fun getSpecialTopicCategories2(@Path(encoded = true, value = "path") path: String): Call<ApiResponseInfo<ArrayList<NewsCategoryInfo>>>

    /**
     * tagName is not marked encoded, so Retrofit percent-encodes characters such as a slash inside
     * it. A null page drops that query.
     */
    @GET("appapi/search/tagname/zb/{tagName}")
    suspend fun searchNewsByTagName(
        @Path("tagName")
        tagName: String,
        @Query("page")
        page: Int?,
        @Query("type")
        type: String,
        @Header("__retry_request_tag__") isRetryRequest: Boolean
    ): ApiResponseInfo<ArrayList<Any>>

    /**
     * articleId is typed nullable, but Retrofit throws IllegalArgumentException when a path value
     * is null, so callers must supply one.
     */
    @GET("appapi/feed/article/zb/{articleId}")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getArticleDetailInfo(
        @Path(
            encoded = true,
            value = "articleId"
        ) articleId: String?, @Header("__retry_request_tag__") isRetryRequest: Boolean,
    ): ApiResponseInfo<ArticleDetailInfo>

    /**
     * Call form of getArticleDetailInfo; unlike the suspend form, it sends no
     * __retry_request_tag__ header.
     */
    @GET("appapi/feed/article/zb/{articleId}")
    @Headers("Cache-Control: public, max-age=2592000")
    fun getArticleDetailInfo2(
        @Path(
            encoded = true,
            value = "articleId"
        ) articleId: String?
    ): Call<ApiResponseInfo<ArticleDetailInfo>>

    @GET("appapi/feed/search/zb/autocomplete")
    suspend fun getAutocompleteNewsList(@Query("searchTerm") searchTerm: String): ApiResponseInfo<List<NewsSearchAutoCompleteInfo>>

    @GET("appapi/feed/search/zb/discover")
    suspend fun getHotKeywords(): ApiResponseInfo<List<NewsSearchKeywordsInfo>>

    @GET("appapi/feed/article/zb/snapshot/{articleId}")
    suspend fun getArticleShareImg(@Path(encoded = true, value = "articleId") articleId: String): ApiResponseInfo<Any>

    /**
     * articleId is percent-encoded here, unlike the encoded article paths above.
     */
    @GET("appapi/feed/article/zb/tts/{articleId}")
    @Headers("Cache-Control: public, max-age=2592000")
    fun getTTSDetailInfo(@Path("articleId") articleId: String): Call<ApiResponseInfo<TtsPlayDataInfo>>
}
