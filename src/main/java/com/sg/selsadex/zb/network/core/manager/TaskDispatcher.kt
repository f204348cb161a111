/*
 * Packs many unrelated one-step actions behind one Function0: a caller builds an instance from a
 * target and an opcode, and the work runs only when invoke() is called. Each branch casts target
 * to the type it needs, so a target of the wrong type, or a null one where the cast is non-null,
 * throws at invoke time rather than at construction. Side-effect branches return Unit, and the
 * rest return a value read from or derived from the target. Nothing is cached, so each call
 * repeats its work, and opcode 0 builds a new client each time.
 */
package com.sg.selsadex.zb.network.core.manager

import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.compose.LottieAnimationState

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
import com.zb.sph.zaobaochina.data.ads.adsSizeRatio
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.data.news.tts.TtsPlayDataInfo
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.ClearCacheViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import app.analytics3.StatisticsTracker
import app.analytics4.TrackingLabel
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Deferred action whose work is selected by [opcode] and applied to [target].
 */
class TaskDispatcher(private val target: Any?, private val opcode: Int) : Function0<Any?> {
    /**
     * One when over opcode, and every branch returns directly, so exactly one action runs per
     * call.
     */
    override fun invoke(): Any? {
        when (opcode) {
            // A null callback still yields a working client that reports no progress. A
            // non-positive length skips the callback and avoids dividing by zero; 50 of 200 bytes
            // gives 100 * 50 / 200 = 25.
            0 -> {
                // target: the download's progress callback, given the percentage read.
                val onProgress = target as ((Long) -> Unit)?
                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(ProgressInterceptor { contentLength, bytesRead ->
                        if (contentLength > 0) onProgress?.invoke(100 * bytesRead / contentLength)
                    })
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .build()
                // Only the coroutine call adapter is registered on the returned Retrofit, and it
                // uses the client built just above.
                return Retrofit.Builder()
                    .baseUrl("http://www.newsportal.example/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build()
            }

            // Dismisses the picker dialog, then returns Unit so that every branch yields a value.
            1 -> {
                (target as AlbumPickerDialogState).dismissPickerDialog()
                return Unit
            }

            2 -> {
                return (target as AppCacheManager).cacheDirs
            }

            3 -> {
                // The config is looked up with the context taken from the target.
                return AppGlobalConfig.getAppGlobalConfig(BytePlusSdk.getContext(target as BytePlusSdk))
            }

            // Opcodes 4 to 7 each pass the target to a static helper on its own type and return
            // whatever that helper builds.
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
                (target as WebJSObject).pauseAllBrightCoveVideos()
                return Unit
            }

            10 -> {
                // An intent without the operator_type extra yields
                // PendingIntentActivity.TYPE_NONE.
                return (target as PendingIntentActivity).intent.getIntExtra(
                    "operator_type",
                    PendingIntentActivity.TYPE_NONE
                )
            }

            11 -> {
                return (target as ArticleDetailViewModel).getPagerViewModelManager()
            }

            12 -> {
                // A new MutableState seeded with the current value; writing to it does not change
                // the target, and each call gives a separate state.
                return mutableStateOf((target as TrackingLabel).value)
            }

            13 -> {
                // Only an ArrayList is accepted; other List implementations fail the cast.
                return (target as ArrayList<*>).size
            }

            14 -> {
                // Either a null target or a null name gives "".
                return (target as NewsAuthorInfo?)?.name ?: ""
            }

            15 -> {
                return (target as LottieAnimationState).value
            }

            // Calls the target callback with the fixed arguments true and false, plus a fresh
            // ArticleDetailActionHandler built from 17.
            17 -> {
                (target as (Boolean, Boolean, ArticleDetailActionHandler) -> Unit).invoke(
                    true,
                    false,
                    ArticleDetailActionHandler(17)
                )
                return Unit
            }

            18 -> {
                // As with opcode 12, this is a fresh state holding a copy of clickReference, so it
                // is never written back to the tracker.
                return mutableStateOf((target as StatisticsTracker).clickReference)
            }

            19 -> {
                // The view model's current ui state must be a HistorySearchUiState, or the cast
                // throws.
                val resultList = ((target as HistorySearchViewModel).uiState.value as HistorySearchUiState).resultList
                // The fourth argument is false only at index 0, and the fifth is false only at the
                // last index. For three results the pairs are (false, true), (true, true) and
                // (true, false); a single result gets (false, false).
                return resultList.mapIndexed { index, it ->
                    NewsArticleListInfo(
                        it.documentId,
                        it.headline,
                        null,
                        index != 0,
                        index != resultList.lastIndex
                    )
                }
            }

            20 -> {
                (target as ClearCacheViewModel).clearCache()
                return Unit
            }

            21 -> {
                // requireContext throws if the fragment is not attached, so this must run while
                // the fragment is attached.
                return RepoProvider.getFeedbackRepo((target as ShareArticleFragment).requireContext())
            }

            22 -> {
                // Yields "" when the article info, the video list, its first entry or that entry's
                // name is missing, including when the list is empty.
                return ((target as BrightCoverInfo).articleInfo?.videos?.firstOrNull() as VideoInfo?)?.name
                    ?: ""
            }

            23 -> {
                // A null target yields null instead of throwing.
                return (target as CustomAdsDisplayInfo?)?.adsSizeRatio
            }

            24 -> {
                return (target as NewsCardItem).parentName ?: ""
            }

            26 -> {
                return VideoPlayerState.provideValue(target as VideoPlayerState)
            }

            else -> {
                // Any other opcode, negatives included, lands here and needs a TtsPlayDataInfo
                // target; a null headline gives "".
                return (target as TtsPlayDataInfo).headline.orEmpty()
            }
        }
    }
}
