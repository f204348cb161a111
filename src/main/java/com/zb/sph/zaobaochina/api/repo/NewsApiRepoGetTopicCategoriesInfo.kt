package com.zb.sph.zaobaochina.api.repo

import androidx.lifecycle.ViewModel
import app.api.response.ApiErrorBase
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import kotlinx.coroutines.Job
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/** The topic columns of the topic tab; the response may be cached for 30 days. */
internal interface TopicCategoriesApi {
    @GET("appapi/feed/topics/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getTopicCategories(@Header("__retry_request_tag__") isRequestByRetry: Boolean): ApiResponseInfo<ArrayList<NewsCategoryInfo>>
}

/** Fetches the topic columns for a view model and delivers a SuccessResult or an ErrorResult. */
fun NewsApiRepo.getTopicCategoriesInfo(viewModel: ViewModel, isRequestByRetry: Boolean = false, onResult: (ApiErrorBase) -> Unit): Job =
    viewModel.launchHttpApiRequest({ getApiManager().getService(TopicCategoriesApi::class).getTopicCategories(isRequestByRetry) }, onResult)
