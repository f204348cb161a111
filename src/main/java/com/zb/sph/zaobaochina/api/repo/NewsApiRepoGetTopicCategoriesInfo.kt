package com.zb.sph.zaobaochina.api.repo

import androidx.lifecycle.ViewModel
import app.api.response.ApiErrorBase
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import kotlinx.coroutines.Job

/** Fetches the topic columns for a view model and delivers a SuccessResult or an ErrorResult. */
fun NewsApiRepo.getTopicCategoriesInfo(viewModel: ViewModel, isRequestByRetry: Boolean = false, onResult: (ApiErrorBase) -> Unit): Job =
    viewModel.launchHttpApiRequest({ getApiManager().getNewsApi().getTopicCategories(isRequestByRetry) }, onResult)
