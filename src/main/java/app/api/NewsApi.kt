/*
 * Declares the news endpoints: the navigation menu and topic columns, paged feeds, article detail
 * and text-to-speech data, search with discovery and autocomplete, and recommended or similar
 * articles. Several calls send the isRequestByRetry Boolean as the __retry_request_tag__ header,
 * so each request itself records whether it is a retry. Paths marked encoded = true let slashes in
 * a feed path pass through unescaped.
 */
package app.api

import com.sg.elrenix.model.NewsCategoryInfo
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.news.PageLayoutInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.news.tts.TtsPlayDataInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface NewsApi {

    @GET("appapi/v2/navigation/menu")
    suspend fun getNavigationMenu(
        @Header("__retry_request_tag__") isRequestByRetry: Boolean,
    ): ApiResponseInfo<ArrayList<NewsColumnInfo>>

    /**
     * feedPath may span several segments, so "v2/feed/x" requests appapi/v2/feed/x. A null page
     * leaves the page parameter out of the URL.
     */
    @GET("appapi/{feedPath}")
    suspend fun getFeedByPath(
        @Path(value = "feedPath", encoded = true) feedPath: String,
        @Query(value = "page", encoded = true) page: Int?,
        @Header("__retry_request_tag__") isRequestByRetry: Boolean,
    ): ApiResponseInfo<ArrayList<NewsCardInfo>>

    @GET
    suspend fun getFeedByUrl(
        @Url fullUrl: String,
        @Query(value = "pageNo", encoded = true) pageNo: Int?,
        @Query(value = "pageSize", encoded = true) pageSize: Int?,
    ): ApiResponseInfo<PageLayoutInfo>

    /**
     * Returns an unexecuted Call that the caller runs with execute() or enqueue(). It uses the
     * same appapi/{path} form as getFeedByPath but yields columns, not cards.
     */
    @GET("appapi/{path}")
    fun getColumnsByPath(
        @Path(value = "path", encoded = true) feedPath: String,
    ): Call<ApiResponseInfo<ArrayList<NewsColumnInfo>>>

    /**
     * Same endpoint as getArticleDetailWithRetry, but returned as a Call and sent without the
     * retry header.
     */
    @GET("appapi/v2/feed/article/zb/{articleId}")
    fun getArticleDetail(
        @Path(value = "articleId", encoded = true) id: String,
    ): Call<ApiResponseInfo<ArticleDetailInfo>>

    @GET("appapi/feed/article/zb/tts/{articleId}")
    suspend fun getTtsPlayData(@Path("articleId") id: String): ApiResponseInfo<TtsPlayDataInfo>

    @GET("appapi/feed/search/zb")
    suspend fun searchNews(
        @Query("searchTerm") keywords: String,
        @Query("order") orderType: String,
        @Query("page") queryPage: Int?,
        @Header("__retry_request_tag__") isRequestByRetry: Boolean,
    ): ApiResponseInfo<ArrayList<NewsCardInfo>>

    /**
     * The caller supplies the JSON body. Unlike most calls here, the path has no appapi prefix.
     */
    @POST("rec/articles/app")
    suspend fun getRecommendedArticles(@Body body: RequestBody): ApiResponseInfo<PageLayoutInfo>

    @POST("rec/similar/articles/app")
    suspend fun getSimilarArticles(@Body body: RequestBody): ApiResponseInfo<List<ArticleDetailInfo.RelatedInfo>>

    /** The topic tab's columns; the response may be cached for 30 days. */
    @GET("appapi/feed/topics/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getTopicCategories(@Header("__retry_request_tag__") isRequestByRetry: Boolean): ApiResponseInfo<ArrayList<NewsCategoryInfo>>

    @GET("appapi/feed/search/zb/discover")
    suspend fun discoverSearchKeywords(): ApiResponseInfo<List<NewsSearchKeywordsInfo>>

    @GET("appapi/feed/search/zb/autocomplete")
    suspend fun autocompleteSearch(@Query("searchTerm") keywords: String): ApiResponseInfo<List<NewsSearchAutoCompleteInfo>>

    @GET("appapi/v2/feed/article/zb/{articleId}")
    suspend fun getArticleDetailWithRetry(
        @Path(value = "articleId", encoded = true) id: String,
        @Header("__retry_request_tag__") isRequestByRetry: Boolean,
    ): ApiResponseInfo<ArticleDetailInfo>

    /**
     * The absolute URL in the annotation overrides the Retrofit base URL, so this list always
     * comes from that fixed host. Each null argument is left out of the query, and
     * newsCategoriesId, pageNo and pageSize are sent without further encoding.
     */
    @GET("https://news-cdn.example/appapi/v2/news/list/{feed}")
    suspend fun getNewsList(
        @Path(value = "feed", encoded = true) feed: String,
        @Query("revisionId") revisionId: String?,
        @Query("recApiVersion") recApiVersion: String?,
        @Query("targetId") targetId: String?,
        @Query("targetUrl") targetUrl: String?,
        @Query("targetName") targetName: String?,
        @Query("targetType") targetType: String?,
        @Query(value = "newsCategoriesId", encoded = true) code: String?,
        @Query(value = "pageNo", encoded = true) pageNo: Int?,
        @Query(value = "pageSize", encoded = true) pageSize: Int?,
    ): ApiResponseInfo<PageLayoutInfo>
}
