package com.sg.selsadex.zb.network.core.manager

import androidx.compose.runtime.mutableStateOf

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.api.repo.RepoProvider
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdk
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.data.ads.getAdsSizeRatio
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.data.news.tts.TtsPlayDataInfo
import com.zb.sph.zaobaochina.data.news.tts.headlineOrEmpty
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler
import com.zb.sph.zaobaochina.ui.page.home.ColumnDragCallback
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import app.analytics3.StatisticsTracker
import app.analytics4.TrackingLabel
import app.network.interceptor.VoteHeaderInterceptor
import dimens.Dimens

import okhttp3.b1_2
import okhttp3.d1_2

import retrofit2.x1_2

/**
 * Deferred action whose work is selected by [opcode] and applied to [target].
 */
class TaskDispatcher(private val target: Any?, private val opcode: Int) : Function0<Any?> {
    /**
     * The cast of target depends on opcode; a mismatched pair throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (opcode) {
            // Builds a new client and Retrofit instance on every call; nothing is cached here.
            0 -> {
                val manager = target as ButtonConstraintBlock

                val retrofit = x1_2()
                retrofit.c("http://www.newsportal.example/")

                val okHttpClient = b1_2()
                okHttpClient.b(ProgressInterceptor { contentLength, bytesRead ->
                    manager.onProgress?.invoke(100 * bytesRead / contentLength)
                })
                okHttpClient.O()
                okHttpClient.e(5L)
                retrofit.e(d1_2(okHttpClient))
                retrofit.a(CoroutineCallAdapterFactory())
                return retrofit.d()
            }

            1 -> {
                (target as AlbumPickerDialogState).dismiss()
                return Unit
            }

            2 -> {
                return AppCacheManager.getAllCacheDirs(target as AppCacheManager)
            }

            3 -> {
                return BytePlusSdk.loadAppConfig(target as BytePlusSdk)
            }

            4 -> {
                return ArticleDataCacheQuery.boxOf(target as ArticleDataCacheQuery)
            }

            5 -> {
                return BookmarkQuery.boxOf(target as BookmarkQuery)
            }

            6 -> {
                return HomeIamQuery.boxOf(target as HomeIamQuery)
            }

            7 -> {
                return SearchHistoryDao.createBox(target as SearchHistoryDao)
            }

            8 -> {
                (target as BaseActivity).hideLoadingDialog()
                return Unit
            }

            9 -> {
                return WebJSObject.pauseAllBrightCoveVideosTask(target as WebJSObject)
            }

            10 -> {
                // Yields 0 when the intent has no "operator_type" extra.
                return (target as PendingIntentActivity).intent.getIntExtra(
                    "operator_type",
                    0
                )
            }

            11 -> {
                return (target as ArticleDetailViewModel).getPagerViewModelManager()
            }

            12 -> {
                return mutableStateOf((target as TrackingLabel).value)
            }

            13 -> {
                return (target as ArrayList<*>).size
            }

            14 -> {
                // A null author or a null name both yield "".
                return (target as NewsAuthorInfo?)?.name ?: ""
            }

            15 -> {
                val manager = target as com.airbnb.lottie.compose.b_2
                return ((manager as com.airbnb.lottie.compose.e).value as Number).toFloat()
            }

            16 -> {
                return ColumnDragCallback.getUiDisplayController(target as ColumnDragCallback)
            }

            17 -> {
                (target as (Boolean, Boolean, ArticleDetailActionHandler) -> Unit).invoke(
                    true,
                    false,
                    ArticleDetailActionHandler(17)
                )
                return Unit
            }

            18 -> {
                return mutableStateOf((target as StatisticsTracker).clickReference)
            }

            19 -> {
                // The first item gets false for the fourth argument and the last item gets false
                // for the fifth. Three results give (false, true), (true, true), (true, false). A
                // single result gets false for both, and an empty list maps to an empty list.
                return (target as HistorySearchViewModel).uiState.value.resultList.mapIndexed { index, it ->
                    NewsArticleListInfo(
                        it.documentId,
                        it.headline,
                        null,
                        index != 0,
                        index != (target.uiState.value.resultList.lastIndex)
                    )
                }
            }

            20 -> {
                (target as ClearCacheViewModel).clearCache()
                return Unit
            }

            21 -> {
                return RepoProvider.getFeedbackRepo((target as ShareArticleFragment).requireContext())
            }

            22 -> {
                // Yields "" when articleInfo, videos or the first video is null, or the list is
                // empty.
                return ((target as BrightCoverInfo).articleInfo?.videos?.firstOrNull() as VideoInfo?)?.name
                    ?: ""
            }

            23 -> {
                // A null target returns null instead of throwing.
                return (target as CustomAdsDisplayInfo?)?.getAdsSizeRatio()
            }

            24 -> {
                // A null parentName becomes "".
                return (target as NewsCardItem).parentName ?: ""
            }

            25 -> {
                // A null hierarchy name becomes "".
                return (target as CardClickEvent).hierarchy.name ?: ""
            }

            26 -> {
                return VideoPlayerState.provideValue(target as VideoPlayerState)
            }

            27 -> {
                return VoteHeaderInterceptor.provideValue(target as VoteHeaderInterceptor)
            }

            28 -> {
                return Dimens.provideValue(target as Dimens)
            }

            else -> {
                // Any opcode outside 0..28, negatives included, lands here and needs a
                // TtsPlayDataInfo target.
                return (target as TtsPlayDataInfo).headlineOrEmpty()
            }
        }
    }
}
