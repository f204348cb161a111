/*
 * Reports page views and page-stay time for a screen. It returns early in preview, when tracking
 * is off, or before privacy consent. Otherwise it builds a timing handler keyed on page and
 * article identity, fills the shared statistics tracker, and sends one screen view after a short
 * delay. A resume/pause effect starts timing on each resume and hands stopping to
 * PageTimingPauseEffect. A background receiver stops timing and sends another screen view. The
 * caller's extra-params callback is held in updated state, so every path reads its newest version.
 */
@file:JvmName("PageTimingTrackerKt")

package com.zb.sph.zaobaochina.core.ui.widget.tracking

import app.analytics3.LocalTrackingContext
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker as PageStatisticsCreator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.ScreenViewForObject
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.receiver.registerAppRunningInBackgroundReceiver
import com.zb.sph.zaobaochina.core.vm.extras.PageAnalyticsViewModel
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import logging.AppLogger as DebugLogger
import java.util.UUID
import kotlinx.coroutines.delay
import logging.AppLogger
import app.device.AnalyticsParams
import app.tracking3.AnalyticsParamsImpl
import app.tracking2.PageTimingTracker as PageTimingTrackHandler
import kotlin.time.Duration.Companion.milliseconds

/**
 * 页面停留时长、页面访问量上报
 *
 * @param pageName 页面名称
 * @param screenId 页面ID
 * @param articleDetailInfo 普通文章详情信息
 * @param creatorPrepare 访问量相关数据准备
 */
@Composable
fun PageTimingTracker(
    shouldTrack: Boolean = true,
    pageName: String,
    screenId: String?,
    isIgnorePageName: Boolean = true,
    trackScreenView: Boolean = true,
    articleDetailInfo: ArticleDetailInfo? = null,
    creatorPrepare: (PageStatisticsCreator) -> Unit = {},
    onScreenViewExecFinished: () -> Unit = {},
    funOnApplyOtherAnalyticData: (AnalyticsParams) -> Unit = { }

) {

    //预览模式下不进行上报
    if (!shouldTrack || LocalInspectionMode.current)
        // This returns before any state, effect or receiver is set up, so nothing is timed or
        // reported.
        return

    val context = LocalContext.current
    //隐私政策未同意隐私政策不进行上报
    if (!LocalAppGlobalConfig.current.isPrivacyPolicyGranted) {
        AppLogger.error(
            "PageTimingTracker",
            "提示：隐私政策弹窗未同意授权埋点！"
        )
        return
    }
    //页面统计生成器
    val pageStatisticsCreator = LocalTrackingContext.current
    //页面优化监控处理器，采用州加载形式，一次性创建后复用，不在每次执行上报时都重新创建
    val pageTimingTrackHandler = remember(
        pageName,
        screenId,
        articleDetailInfo?.documentId,
        articleDetailInfo?.url
    ) {
        // The handler is rebuilt only when the page name, screen id, document id or URL changes. A
        // change to the headline alone keeps the old handler and its title.
        PageTimingTrackHandler(context).apply {
            //添加基本信息
            setPageName(pageName)
            screenId?.let { setScreenId(it) }
            //添加文章信息参数
            articleDetailInfo?.let { info ->
                info.documentId?.let { setItemId(it) }
                info.url?.let { setItemUrl(it) }
                info.headline?.let {
                    if (it.isNotEmpty())
                        setItemTitle(it)
                }
            }
        }
    }

    // This keeps the newest callback reachable from the effects and receiver below, which do not
    // restart when the lambda changes.
    val funOnApplyState = rememberUpdatedState(funOnApplyOtherAnalyticData)
    // 创建唯一的ViewModel键，基于保存的随机UUID
    val uniqueKey = "PageTimingTrackerViewModel_${rememberSaveable { mutableStateOf(UUID.randomUUID()) }.value}"
    // 获取当前ViewModelStoreOwner
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // 使用与Compose版本兼容的方法获取ViewModel
    val viewModel: PageAnalyticsViewModel = hiltViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = uniqueKey
    )
    //首次进入页面时执行埋点上报
    LaunchedEffect(Unit) {
        //首个埋点需加上 From 参数
        val from = if (pageName == ScreenName.HOME.value) "" else pageStatisticsCreator.clickReference
        // The effect is keyed on Unit, so it runs once while this composable stays composed, and
        // changed page or article keys do not rerun it. A null screenId becomes an empty page
        // name.
        pageStatisticsCreator.setLevel2SiteName(pageName)
        pageStatisticsCreator.setPageName(screenId.orEmpty())

        // 通过ViewModel执行基础参数上报
        viewModel.reportPageAnalytics()

        // The keyword is set after the ViewModel's base report. creatorPrepare runs after that and
        // can override any field set above.
        pageStatisticsCreator.setKeyword(from)
        //外部准备数据
        creatorPrepare.invoke(pageStatisticsCreator)
        //设置当前栏目名称
        pageTimingTrackHandler.setSectionName(pageStatisticsCreator.getCachedScreenName(isIgnorePageName))
        // When screen views are off, only the tracker fields and section name are set. Timing
        // still runs through the lifecycle effect below.
        if (!trackScreenView) {
            DebugLogger.log("应用进入页面：${pageStatisticsCreator.getCachedScreenName(false)}")
            return@LaunchedEffect
        }

        //间隔一定时间后执行数据获取和上报
        delay(160.milliseconds)
        // 获取异步分析参数
        viewModel.fetchPageAnalyticParams()
        //页面浏览量
        val screenViewForObject =
            if (articleDetailInfo?.documentId.isNullOrEmpty())
                // An article whose documentId is null or empty is sent as NormalScreenView, while
                // the first argument is still true because articleDetailInfo is non-null.
                ScreenViewForObject.NormalScreenView
            else
                ScreenViewForObject.ArticleScreenView
        //生命周期中的页面浏览量上报
        pageTimingTrackHandler.trackScreenView(
            articleDetailInfo != null,
            screenViewForObject,
            funOnApplyOtherAnalyticData = {
                //根据当前保存的 Article 执行相关参数的初始化
                articleDetailInfo?.let { _ ->
                    //传递至调用处设置相关需要上报的参数
                    it.applyOtherAnalyticData(funOnApplyState.value)
                }
            })
        // This is called only after the delayed screen view is sent, not on the early return
        // above.
        onScreenViewExecFinished()
        DebugLogger.log("应用进入页面：${pageStatisticsCreator.getCachedScreenName(false)}")
    }
    //Compose生命周期尾处理
    LifecycleResumeEffect(pageTimingTrackHandler) {
        // Keyed on the handler, so a rebuilt handler first runs the pause effect on the old one.
        //页面可见时开始计时
        pageTimingTrackHandler.startTiming()
        // Each resume starts timing and returns the pause effect, which stops timing on pause or
        // dispose.
        PageTimingPauseEffect(this, pageTimingTrackHandler, pageStatisticsCreator, funOnApplyState)
    }

    //应用进入后台埋点事件上报
    registerAppRunningInBackgroundReceiver { _ ->
        //停止时长计算
        pageTimingTrackHandler.stopTiming(
            funOnApplyState.value,
        )
        //首页单独处理，去除参数
        val from = if (pageName == ScreenName.HOME.value) "" else pageStatisticsCreator.clickReference
        // Timing is stopped first, then a fresh screen view is sent with the same Normal/Article
        // choice. Unlike the first view, here the caller's params are merged even when
        // articleDetailInfo is null.
        pageStatisticsCreator.setKeyword(from)
        //后台进入时重新上报页面浏览量
        pageTimingTrackHandler.trackScreenView(
            articleDetailInfo != null,
            if (articleDetailInfo?.documentId.isNullOrEmpty())
                ScreenViewForObject.NormalScreenView
            else
                ScreenViewForObject.ArticleScreenView,
            funOnApplyOtherAnalyticData = {
                //传递至调用处设置相关需要上报的参数
                it.applyOtherAnalyticData(funOnApplyState.value)
            }
        )
        //完成调用
        onScreenViewExecFinished()
    }
}

// The caller's params are collected in AnalyticsParams form and merged into the screen view event.
private fun StatisticsEvent.applyOtherAnalyticData(apply: (AnalyticsParams) -> Unit) {
    // Each call builds a new params object, so values from earlier events do not carry over.
    addParams(AnalyticsParamsImpl().also(apply).toMap())
}
