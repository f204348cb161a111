/*
 * Runs one of many small callbacks chosen by an integer opcode, casting the captured receiver and
 * the single argument to whatever that opcode expects. Most branches perform a side effect and
 * return Unit. Some act as state reducers that return a modified copy of the given UI state (9,
 * 10, 25), and some return a value (16, 19). Opcode 8 builds a nested dispatcher with opcode 9,
 * and the two share a BooleanRef. The secondary constructor wraps a function reference as opcode
 * 18.
 */
package app.callback

import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.audio.AudioPlayer
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.app.audio_player.core.player.audio.Mp3Player
import com.sg.selsadex.zb.audio_player.data.TTSPlaySpeedValue
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.audio_player.manager.DispatchingFunction
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerViewModel
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerNativeView
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerUiState
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerViewModel
import com.sg.selsadex.ads.Config
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AdvertClickHandler
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.ads.AdvertDisplayType
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo
import com.zb.sph.zaobaochina.data.ads.AdvertType
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackCallbackHandler
import app.helpers.AppHelpers
import app.network.interceptor.GlobalInterceptor
import app.network.interceptor.RttTrackingInterceptor
import app.network.interceptor.VoteHeaderInterceptor
import logging.AppLogger
import player.MiniPlayerState
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import kotlin.enums.EnumEntries
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import app.viewmodel.UiStateContract

/**
 * 按 [opcode] 分派的回调；[receiver] 为被捕获的对象。
 */
class ActionDispatcher(val receiver: Any?, val opcode: Int) : Function1<Any?, Any?> {

    /**
     * The cast throws ClassCastException unless the function is a FunctionReferenceImpl, which
     * opcode 18 needs when it calls the receiver back as a Boolean callback.
     */
    constructor(function: Function1<*, *>) : this(function as FunctionReferenceImpl, 18)

    /**
     * Every branch casts with a plain as, so a wrong receiver or argument type throws
     * ClassCastException instead of being skipped, even where the argument itself is unused.
     */
    override fun invoke(p1: Any?): Any? = when (opcode) {
        // Opcodes 1 and 2 (drag-and-drop in ReceiveContentNode, coil's disk cache) were library
        // code, which the libraries hold; 5 and 26 are gone: their bodies stand in
        // AudioPlaybackService.onCreate and ShareArticleFragment.
        0 -> { (receiver as BaseWebViewClient).handleArticle(p1 as ArticleDataInfo); Unit }
        // The player listener forwards each event unchanged to the dispatching function.
        3 -> { val _this = receiver as DispatchingFunction; val p1 = p1 as AudioPlayer; p1.setListener { _this(it) }; Unit }
        4 -> (receiver as Mp3Player).onShowToast(p1 as String)
        // Progress values are converted to Float before publishing, while positions and durations
        // pass through as they are.
        6 -> { val _this = receiver as AudioPlayerViewModel; val progress = p1 as AudioPlaybackProgress
                _this.publishProgress(progress.progress.toFloat(), progress.secondaryProgress.toFloat(), progress.currentPosition, progress.duration, progress.currentPositionMs, progress.durationMs); Unit }
        // False uses GONE rather than INVISIBLE, so the hidden mini player also gives up its
        // layout space.
        7 -> { val _this = receiver as MiniPlayerNativeView; _this.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE; Unit }
        8 -> { val _this = receiver as MiniPlayerViewModel; p1 as Boolean
                // The ref starts as the current expanded flag, and opcode 9 overwrites it with the
                // toggled value when updateUiState runs the reducer.
                val isMaximizationRef = Ref.BooleanRef(); isMaximizationRef.element = (_this.uiState.value as MiniPlayerUiState).isExpanded
                 _this.updateUiState(ActionDispatcher(isMaximizationRef, 9) as (UiStateContract) -> UiStateContract)
                // This reads the ref after updateUiState returns, so it holds the toggled value
                // only if the reducer ran before returning.
                MiniPlayerState.setMiniPlayerViewMaximized(isMaximizationRef.element); Unit }
        9 -> { val isMaximizationRef = receiver as Ref.BooleanRef; val state = p1 as MiniPlayerUiState
                val isMaximization = state.isExpanded
                // Collapsing from expanded also opens the full player page. Example: isExpanded
                // true shows the page, sets the ref to false and returns a collapsed state.
                if (isMaximization) { AudioPlayerBridge.showAudioFullPlayerPage.invoke() }; isMaximizationRef.element = !isMaximization; state.copy(isExpanded = isMaximizationRef.element) }
        10 -> { val _this = receiver as EnumEntries<TTSPlaySpeedValue>; val state = p1 as MiniPlayerUiState
                // A missing stored speed is treated as 1f before it is mapped to an enum entry.
                val current = TTSPlaySpeedValue.of(MiniPlayerState.getTtsPlaySpeed() ?: 1f)
                // The modulo wraps the last speed back to the first. Example: with 4 entries and
                // ordinal 3, (3+1)%4 gives entry 0.
                val newValue = _this[(current.ordinal + 1) % _this.size]
                MiniPlayerState.setTtsPlaySpeed(newValue.speed)
                PlaybackManagerHolder.getInstance().updateTtsSpeed(newValue.speed)
                // The subtitle shows the new speed followed by x, for example 1.5x.
                state.copy(subtitle = "${newValue.speed}x") }
        11 -> { val _this = receiver as FeedbackCallbackHandler; _this.invoke(p1 as ApiErrorBase); Unit }
        12 -> { val _this = receiver as AdvertClickHandler; val adv = p1 as CustomAdsDisplayInfo?
                if(adv!=null) adv.analyticsParams?.adSourceName = AdvertType.Custom.name
                if(adv!=null) adv.analyticsParams?.adFormat = adv.type
                val params = AdvertParamsInfo(
                    type = AdvertType.Custom,
                    url = adv?.image ?: adv?.resUrl,
                    advId = adv?.advId,
                    description = adv?.summary,
                    linkTarget = adv?.linkTarget,
                    transId = adv?.transId,
                    deviceId = adv?.deviceId,
                    displayType = adv?.type?.let(AdvertDisplayType.Companion::valueOf),
                    adSourceName = adv?.analyticsParams?.adSourceName,
                    adCampaignType = adv?.analyticsParams?.adCampaignType,
                    adFormat = adv?.analyticsParams?.adFormat,
                    advManageId = adv?.analyticsParams?.advManageId,
                    advManageName = adv?.analyticsParams?.advManageName)
                // The handler receives the enable flag that the params compute, together with the
                // params.
                _this.invoke(params.isEnable(), params); Unit }
        13 -> { val app = receiver as SphApplication
                val config = p1 as Config
                // A proxy is set only when the configured URL is non-empty, and the config's
                // existing proxy is kept otherwise.
                val url = AppGlobalConfig.getAppGlobalConfig(app).getHttpProxyUrl()
                if (url.isNotEmpty()) config.apiProxy = AppHelpers.parseProxy(url)
                config.useDefaultAdRequestUrl()
                config.useDefaultAdTrackingUrl()
                // This assigns a new list, replacing any interceptors already on the config, in
                // the order vote header, global, RTT tracking.
                config.networkInterceptors = arrayListOf(VoteHeaderInterceptor(app),GlobalInterceptor(app), RttTrackingInterceptor(app)); Unit }
        14 -> { val _this = receiver as NewsMediaType; (p1 as StatisticsEvent).setNewsMediaType(_this); Unit }
        // The back-pressed callback is ignored, and navigation is delegated to the activity's
        // history handling.
        15 -> { val _this = receiver as BaseActivity; p1 as OnBackPressedCallback; _this.goBackToHistory(); Unit }
        16 -> { val _this = receiver as ComposeActivity; p1 as Resources
                val useDarkTheme = _this.uiThemeModeController.getUseDarkTheme().value
                // This returns the current dark-theme flag as a Boolean and ignores the Resources
                // argument.
                useDarkTheme }
        // The String argument is not used: a no-argument function runs.
        17, 27 -> { val _this = receiver as Function0<*>; p1 as String
                _this.invoke(); Unit }
        18 -> { val _this = receiver as FunctionReferenceImpl
                val success = p1 as ApiErrorBase
                // The status is true only for a SuccessResult whose dataResult equals true, so any
                // error, or null or false data, gives false.
                val status = success is SuccessResult<*> && success.dataResult == true
                val callback = _this as Function1<Boolean, Any?>
                callback.invoke(status); Unit }
        19 -> { val _this = receiver as UiStateViewModel; p1 as ViewModelMarker
                // This returns the view model's initial state, and the marker argument is only
                // cast.
                _this.initialState }
        20 -> { val _this = receiver as ArticleFragmentPageViewModel; val size = p1 as IntSize
                // Only the measured height is passed on, and the width is dropped.
                _this.updateHtmlBodyHeight(size.height); Unit }
        21 -> { val _this = receiver as NavBackStack<NavKey>?
                p1 as Boolean
                // A null back stack makes this a no-op.
                if (_this != null) { _this.popAndEnsureHome() }
                Unit }
        22 -> { val _this = receiver as WebContentType; val event = p1 as StatisticsTracker
                // A null title is recorded as an empty author name.
                event.setArticleAuthor(_this.title ?: ""); Unit }
        // Any orientation other than landscape, including undefined, counts as not landscape.
        23 -> { val _this = receiver as WebPageViewModel; val isLandscape = (p1 as Int) == Configuration.ORIENTATION_LANDSCAPE
                AppLogger.e("WebPageViewModel", "是否是横屏：$isLandscape")
                _this.run { updateUiState { (it as WebUiState).copy(isLandscapeOrientation = isLandscape) } }; Unit }
        24 -> { val _this = receiver as MutableIntState; val index = p1 as Int
                // Writing the index into the Compose int state makes readers of that state
                // recompose.
                _this.intValue = index; Unit }
        25 -> { val extras = receiver as PageTemplateExtraParams?; val state = p1 as NewsListUiState
                // The map is copied, so the incoming state's extras are left untouched.
                val extrasData = state.extrasData.toMutableMap()
                // With null extras, both search keys are still stored, with null values.
                extrasData["search_keyword"] = extras?.searchKeyword
                extrasData["search_request_id"] = extras?.pageRequestId
                // The copy resets scroll position, loaded data and paging to a fresh Loading
                // state.
                state.copy(
                    firstVisibleItemIndex = 0,
                    firstVisibleItemOffset = 0,
                    onlyOnePageData = false,
                    dataLoadResult = null,
                    pageState = LoadState.Loading,
                    newsCardList = emptyList(),
                    extrasData = extrasData,
                ) }
        28 -> { val _this = receiver as ArticleDetailInfo; val event= p1 as StatisticsEvent
                // The date is taken straight from the captured article detail.
                event.setPublicationDate(_this.getPublicationDateText()); Unit }
        else -> { val _this = receiver as ArticlePageState; val event = p1 as StatisticsEvent
                // The else branch catches every opcode not listed above. A null articleDetailInfo
                // passes a null publication date.
                event.setPublicationDate(_this.articleDetailInfo?.getPublicationDateText()); Unit }
    }
}
