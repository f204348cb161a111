/*
 * Private inline factories, overloaded by parameter types, that each return a lambda: reducers for
 * VideoUiState and ArticleUiState, an analytics event filler and a message sender that runs on the
 * IO dispatcher. The two ArticleUiState reducers for a sid each copy articleStorage and work out
 * that page's LoadState from what the other has stored.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.view.View
import android.webkit.WebChromeClient
import app.analytics3.StatisticsEvent
import app.coroutine.launch
import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.page.article.video.CloseVideoAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers

/**
 * The reducer passes the current state to BrightCovePlayerViewModel.onVideoPlayStart.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(videoInfo: Video, vm: BrightCovePlayerViewModel) =
    { state: VideoUiState -> BrightCovePlayerViewModel.onVideoPlayStart(videoInfo, vm, state) }

/**
 * Fills analytics fields from the video name and article URL, and always marks the content free.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(videoInfo: VideoInfo?, item: ArticleDataInfo) =
    { state: StatisticsEvent ->
        state.setTitle(videoInfo?.name)
        state.setUrl(item.url)
        state.setPaymentType(ContentPaymentType.FREE)
    }

/**
 * Launches the close-video send on the IO dispatcher and returns Unit without waiting for it.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(
    vm: BrightCovePlayerViewModel,
    action: CloseVideoAction
) =
    { message: String ->
        vm.launch(Dispatchers.IO) {
            sendEventByViewModel(vm, action, message)
        }
        Unit
    }

/**
 * hasCustomView is true only when both view and callback are non-null, so passing nulls clears the
 * custom view.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(view: View?, callback: WebChromeClient.CustomViewCallback?) =
    { state: ArticleUiState ->
        state.copy(
            webCustomView = view,
            webCustomViewCallback = callback,
            hasCustomView = view != null && callback != null
        )
    }

/**
 * Success if the stored article has a non-blank documentId or the list is non-empty; otherwise
 * Error with the stored dataLoadResult kept. An earlier error with an empty list stores null
 * recommendations.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(
    sid: String,
    recommendList: List<ArticleDataInfo>?
) = { state: ArticleUiState ->
    val updatedStorage = state.articleStorage.toMutableMap()
    val current = updatedStorage[sid]
    val mutableState = current ?: ArticlePageState()
    val dataLoadResult: DataLoadResult?
    val loadState = if (!current?.articleDetailInfo?.documentId?.trim().isNullOrEmpty() ||
        !recommendList.isNullOrEmpty()
    ) {
        dataLoadResult = null //success
        LoadState.Success
    } else {
        // Example: no stored page and an empty list give Error with a null dataLoadResult.
        dataLoadResult = current?.dataLoadResult //error
        LoadState.Error
    }
    updatedStorage[sid] =
        mutableState.copy(
            recommendList = if (current?.dataLoadResult != null && recommendList.isNullOrEmpty()) null else recommendList,
            dataLoadResult = dataLoadResult,
            pageState = loadState
        )
    val map = state.isNewsRecommendLoaded.toMutableMap()
    map[sid] = true
    state.copy(articleStorage = updatedStorage, isNewsRecommendLoaded = map)
}

/**
 * Success only if recommendations were marked loaded for this sid and the stored list is
 * non-empty; the Ref's element is read when the lambda runs.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun VideoEventHandler(
    sid: String,
    dataLoadResult: Ref.ObjectRef<DataLoadResult?>
) = { state: ArticleUiState ->
    val updatedStorage = state.articleStorage.toMutableMap()
    val searchedPageState = updatedStorage[sid] ?: ArticlePageState()
    val loadState = if (state.isNewsRecommendLoaded[sid] == true &&
        !searchedPageState.recommendList.isNullOrEmpty()
    ) {
        LoadState.Success
    } else {
        LoadState.Error
    }
    updatedStorage[sid] =
        searchedPageState.copy(dataLoadResult = dataLoadResult.element, pageState = loadState)

    state.copy(articleStorage = updatedStorage)
}
