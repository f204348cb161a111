/*
 * Compose helpers that tie broadcast receivers to a composable's lifetime. Each one registers a
 * receiver when the composable enters composition, forwards broadcasts to the caller's latest
 * callbacks, and returns a disposable that unregisters the receiver when it leaves. Callbacks are
 * wrapped with rememberUpdatedState, so a new lambda passed on recomposition is picked up without
 * registering again. Most receivers are registered as not exported; the version check receiver is
 * exported. Deep link commands are consumed in a LaunchedEffect that restarts for each pending
 * command.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlinx.coroutines.launch

/**
 * Compose -组合入口注册广播接收器集合
 */
@Composable
fun registerAppNavigatorRouteReceiver(
    onOpenNewRoute: (AppNavRouter?, Bundle?) -> Unit,
    onClearTTSPageRoutes: (() -> Unit)?
) {
    // Callers' lambdas change on recomposition. Reading them through rememberUpdatedState lets the
    // Unit-keyed effect below call the newest one without unregistering and registering again.
    val context = LocalContext.current
    val currentOnOpenNewRoute by rememberUpdatedState(onOpenNewRoute)
    val currentOnClearTTSPageRoutes by rememberUpdatedState(onClearTTSPageRoutes)
    // Keyed on Unit, so it registers once on entering composition and unregisters on leaving. The
    // context from the first composition is kept. Not exported: only this app's broadcasts
    // (AppNavigatorRouteCompanion.openRoute) reach it.
    DisposableEffect(Unit) {
        val receiver = AppNavigatorRouteReceiver()
        receiver.setOnOpenNewRoute { route, params -> currentOnOpenNewRoute(route, params) }
        receiver.setOnClearTTSPageRoutes { currentOnClearTTSPageRoutes?.invoke() }
        // One receiver handles both route actions, and the filter must list each action the
        // receiver reacts to, or those broadcasts never arrive.
        val filter = IntentFilter("OPEN_NEW_ROUTE_ACTION").apply { addAction("CLEAR_TTS_PAGE_ROUTES_ACTION") }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Returned as the effect result, so the receiver is unregistered from the same context on
        // dispose.
        AppNavigatorRouteDisposable(context, receiver)
    }
}

/**
 * App升级下载广播注册处理
 */
@Composable
fun registerAppUpgradeDownloadReceiver(
    onDownloadStart: (() -> Unit)?,
    onDownloadProgress: ((total: Long?, progress: Long?) -> Unit)?,
    onDownloadDone: ((filePath: String?) -> Unit)?,
    onDownloadError: ((errMsg: String?) -> Unit)?
) {
    // As above, the effect is keyed on Unit and registers only once. A callback that is null when
    // a broadcast arrives is skipped, so a caller can silence an event by passing null later.
    val context = LocalContext.current
    val currentOnDownloadStart by rememberUpdatedState(onDownloadStart)
    val currentOnDownloadProgress by rememberUpdatedState(onDownloadProgress)
    val currentOnDownloadDone by rememberUpdatedState(onDownloadDone)
    val currentOnDownloadError by rememberUpdatedState(onDownloadError)
    DisposableEffect(Unit) {
        val receiver = AppUpgradeDownloadReceiver()
        receiver.setOnDownloadStart { currentOnDownloadStart?.invoke() }
        receiver.setOnDownloadProgress { total, progress -> currentOnDownloadProgress?.invoke(total, progress) }
        receiver.setOnDownloadDone { currentOnDownloadDone?.invoke(it) }
        receiver.setOnDownloadError { currentOnDownloadError?.invoke(it) }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(AppUpgradeDownloadReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Unregisters the download receiver when this composable leaves composition.
        AppUpgradeDownloadDisposable(context, receiver)
    }
}

@Composable
fun registerAppUpgradeVersionCheckReceiver(onAppUpgradeVersionInfoChanged: (AppUpgradeVersionInfo?) -> Unit) {
    val context = LocalContext.current
    // Captured from the first composition, like the context, so the receiver does not see a later
    // change to the provided config.
    val appGlobalConfig = LocalAppGlobalConfig.current
    val currentOnAppUpgradeVersionInfoChanged by rememberUpdatedState(onAppUpgradeVersionInfoChanged)
    DisposableEffect(Unit) {
        val receiver = AppUpgradeVersionCheckReceiver()
        // The broadcast carries no extras: the stored version info is read when it arrives.
        receiver.setOnAppUpgradeVersionInfoChanged {
            currentOnAppUpgradeVersionInfoChanged(appGlobalConfig.getAppUpgradeVersionInfo())
        }
        // The version manager sends this action without a package, so the receiver is exported.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(AppUpgradeVersionCheckReceiver.ACTION_VERSION_INFO_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        AppUpgradeVersionCheckDisposable(context, receiver)
    }
}


/**
 * 给外部使用的Compose可用效果方法
 * 当深度链接数据变化时,启动协程对其进行消费处理
 */
@Composable
fun consumeDeepLinkCommandData(
    pendingCommandData: Consumable?,
    onHomeIndexPageFeedPathChange: ((subTabIndex: Int?, thirdTabIndex: Int?) -> Unit)? = null,
    onTopicPageFeedPathChange: ((targetFeedPath: String?) -> Unit)? = null,
    onHomeRankingPageChange: ((subTabIndex: Int?) -> Unit)? = null,
    onDeepLinkCommandDataConsumed: (String?) -> Unit
) {
    // The State holders themselves, not their values, go to the action, so it reads whichever
    // callbacks are current when it runs.
    val currentOnHomeIndexPageFeedPathChange = rememberUpdatedState(onHomeIndexPageFeedPathChange)
    val currentOnTopicPageFeedPathChange = rememberUpdatedState(onTopicPageFeedPathChange)
    val currentOnHomeRankingPageChange = rememberUpdatedState(onHomeRankingPageChange)
    val currentOnDeepLinkCommandDataConsumed = rememberUpdatedState(onDeepLinkCommandDataConsumed)
    // Restarts when the pending command changes; a command is applied at most once.
    LaunchedEffect(pendingCommandData) {
        DeepLinkCommandDataConsumerAction(
            pendingCommandData,
            currentOnHomeIndexPageFeedPathChange,
            currentOnTopicPageFeedPathChange,
            currentOnHomeRankingPageChange,
            currentOnDeepLinkCommandDataConsumed
        ).run()
    }
}

/**
 * 注册深度链接数据接收器
 */
@Composable
fun registerDeepLinkCommandReceiver(
    onHomePageDeepLinkDataChanged: (DeepLinkCommandReceiver.HomePageDeepLinkData?) -> Unit
) {
    val context = LocalContext.current
    val currentOnHomePageDeepLinkDataChanged = rememberUpdatedState(onHomePageDeepLinkDataChanged)
    // The effect body is a ReceiverEffectFactory instance built from the context, the callback
    // State and an integer. Because it is keyed on Unit, it runs once per entry into composition.
    DisposableEffect(Unit, effect = ReceiverEffectFactory(context, currentOnHomePageDeepLinkDataChanged, 1))
}

/**
 * Runs the news list refresh in this composition's scope each time the refresh command arrives.
 */
@Composable
fun (suspend () -> Unit).registerNewsListRefreshCommandReceiver() {
    val context = LocalContext.current
    // This scope is cancelled when the composable leaves composition, which also cancels any
    // refresh still running.
    val coroutineScope = rememberCoroutineScope()
    // Here the receiver lambda itself is the refresh to run, and wrapping it keeps the newest
    // lambda for later broadcasts.
    val currentOnReceivedRefreshCmd = rememberUpdatedState(this)

    DisposableEffect(Unit) {
        val receiver = NewsListRefreshCommandReceiver()
        receiver.setOnReceivedRefreshCmd {
            // The suspend refresh cannot run inside a plain receiver callback, so each broadcast
            // launches a new coroutine in the remembered scope.
            coroutineScope.launch { NewsListRefreshCommandAction(currentOnReceivedRefreshCmd).run() }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(NewsListRefreshCommandReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        NewsListRefreshReceiverDisposable(context, receiver)
    }
}

@Composable
fun registerScreenOrientationChangeReceiver(onChange: (Int) -> Unit) {
    val context = LocalContext.current
    val currentOnChange = rememberUpdatedState(onChange)
    // Same pattern as the deep link receiver, with a different integer passed to
    // ReceiverEffectFactory.
    DisposableEffect(Unit, effect = ReceiverEffectFactory(context, currentOnChange, 2))
}

@Composable
fun registerScreenStatesChangedReceiver(onChange: (Int) -> Unit) {
    val context = LocalContext.current
    val currentOnChange = rememberUpdatedState(onChange)
    // Same wiring as the orientation receiver; only the integer given to ReceiverEffectFactory
    // differs.
    DisposableEffect(Unit, effect = ReceiverEffectFactory(context, currentOnChange, 3))
}

@Composable
fun registerAppRunningInBackgroundReceiver(onChange: (Boolean) -> Unit) {
    val context = LocalContext.current
    val currentOnChange = rememberUpdatedState(onChange)
    // This callback takes a Boolean rather than an Int, but the factory receives it as a State in
    // the same way.
    DisposableEffect(Unit, effect = ReceiverEffectFactory(context, currentOnChange, 0))
}
