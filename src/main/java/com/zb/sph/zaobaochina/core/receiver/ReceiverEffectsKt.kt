package com.zb.sph.zaobaochina.core.receiver

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig

/**
 * Compose -组合入口注册广播接收器集合
 */
@Composable
fun registerAppNavigatorRouteReceiver(
    onOpenNewRoute: (AppNavRouter?, Bundle?) -> Unit,
    onClearTTSPageRoutes: (() -> Unit)?
) {
    val context = LocalContext.current
    // The receiver is built only once, so its lambdas read these holders to reach the latest
    // callbacks without registering again.
    val currentOnOpenNewRoute by rememberUpdatedState(onOpenNewRoute)
    val currentOnClearTTSPageRoutes by rememberUpdatedState(onClearTTSPageRoutes)
    // Keyed on Unit, so it registers once on entering composition and unregisters on leaving. The
    // context from the first composition is kept. Not exported: only this app's broadcasts
    // (AppNavigatorRouteCompanion.openRoute) reach it.
    DisposableEffect(Unit) {
        val receiver = AppNavigatorRouteReceiver()
        receiver.setOnOpenNewRoute { route, params -> currentOnOpenNewRoute(route, params) }
        receiver.setOnClearTTSPageRoutes { currentOnClearTTSPageRoutes?.invoke() }
        val filter = IntentFilter("OPEN_NEW_ROUTE_ACTION").apply { addAction("CLEAR_TTS_PAGE_ROUTES_ACTION") }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        onDispose { context.unregisterReceiver(receiver) }
    }
}

/**
 * App升级下载广播注册处理
 */
@Composable
fun registerAppUpgradeDownloadReceiver(
    onDownloadStart: (() -> Unit)?,
    onDownloadProgress: ((Int, Int) -> Unit)?,
    onDownloadDone: ((String) -> Unit)?,
    onDownloadError: ((String) -> Unit)?
) {
    val context = LocalContext.current
    val currentOnDownloadStart by rememberUpdatedState(onDownloadStart)
    val currentOnDownloadProgress by rememberUpdatedState(onDownloadProgress)
    val currentOnDownloadDone by rememberUpdatedState(onDownloadDone)
    val currentOnDownloadError by rememberUpdatedState(onDownloadError)
    DisposableEffect(Unit) {
        val receiver = AppUpgradeDownloadReceiver(
            context,
            { currentOnDownloadStart?.invoke() },
            { progress, total -> currentOnDownloadProgress?.invoke(progress, total) },
            { currentOnDownloadDone?.invoke(it) },
            { currentOnDownloadError?.invoke(it) }
        )
        receiver.register()
        onDispose { receiver.unregister() }
    }
}

/**
 * Registers for the lifetime of the composition. appGlobalConfig is read once, at first
 * composition, and later changes are not passed on.
 */
@Composable
fun registerAppUpgradeVersionCheckReceiver(onAppUpgradeVersionInfoChanged:(com.zb.sph.zaobaochina.upgrade.AppUpgradeVersionInfo?)-> Unit)
{
     val context = LocalContext.current
     val appGlobalConfig = LocalAppGlobalConfig.current
     val currentOnAppUpgradeVersionInfoChanged by rememberUpdatedState(onAppUpgradeVersionInfoChanged)
    DisposableEffect(Unit) {
        val receiver = AppUpgradeVersionCheckReceiver(context,appGlobalConfig) { currentOnAppUpgradeVersionInfoChanged(it) }
        receiver.register()
        onDispose { receiver.unregister() }
    }
}


/**
 * 给外部使用的Compose可用效果方法
 * 当深度链接数据变化时,启动协程对其进行消费处理
 */
@Composable
fun consumeDeepLinkCommandData(
    pendingCommandDataModel: DeepLinkDataCarrier?,
    onNavigate: ((String?, Map<String, Any?>?) -> Unit)? = null,
    onHomePageDeepLinkDataChanged: ((AppCommandDataCarrier.HomePageDeepLinkControlData?) -> Unit)? = null,
    onPageChanged: ((com.zb.sph.zaobaochina.navigation.MainPageEntity?) -> Unit)? = null,
    onCommandConsumed: ((Int?) -> Unit)?
) {
    val currentOnNavigate by rememberUpdatedState(onNavigate)
    val currentOnHomePageDeepLinkDataChanged by rememberUpdatedState(onHomePageDeepLinkDataChanged)
    val currentOnPageChanged by rememberUpdatedState(onPageChanged)
    val currentOnCommandConsumed by rememberUpdatedState(onCommandConsumed)
    // Restarts when pendingCommandDataModel changes and cancels any consume still running. A null
    // value is passed to the consumer too. Callbacks are read once at start, so a suspended
    // consume does not see later updates.
    LaunchedEffect(pendingCommandDataModel) {
        deepLinkCommandDataConsumer(
            consumable=pendingCommandDataModel,
            onNavigate = currentOnNavigate,
            onPageChanged = currentOnPageChanged,
            onHomePageDeepLinkDataChanged = currentOnHomePageDeepLinkDataChanged,
            onCommandConsumed = currentOnCommandConsumed
        )
    }
}

/**
 * 注册深度链接数据接收器
 */
@Composable
fun registerDeepLinkCommandReceiver(
    onHomePageDeepLinkDataChanged: ((AppCommandDataCarrier.HomePageDeepLinkControlData?) -> Unit)?
) {
    val context = LocalContext.current
    val currentOnHomePageDeepLinkDataChanged by rememberUpdatedState(onHomePageDeepLinkDataChanged)
    DisposableEffect(Unit) {
        val receiver = DeepLinkCommandReceiver(context) { currentOnHomePageDeepLinkDataChanged?.invoke(it) }
        receiver.register()
        onDispose { receiver.unregister() }
    }
}

@Composable
fun registerNewsListRefreshCommandReceiver(onReceivedRefreshCmd:(Intent?)-> Unit){
    val context= LocalContext.current
    // This scope is cancelled when the composable leaves composition, so work the receiver
    // launches in it stops with it.
    val coroutineScope = rememberCoroutineScope()
    val currentOnReceivedRefreshCmd by rememberUpdatedState(onReceivedRefreshCmd)

    DisposableEffect(Unit) {
        val receiver= NewsListRefreshCommandReceiver(context,coroutineScope) { currentOnReceivedRefreshCmd(it) }
        receiver.register()
        // Disposal calls context.unregisterReceiver directly instead of receiver.unregister().
        NewsListRefreshReceiverDisposable(context, receiver)
    }
}

@Composable
fun registerScreenOrientationChangeReceiver( onChange:(Int) -> Unit)
{
    val context = LocalContext.current
    val currentOnChange by rememberUpdatedState(onChange)
    DisposableEffect(Unit) {
        val receiver = ScreenOrientationChangeReceiver(context) { currentOnChange(it) }
        receiver.register()
        // Unregistered through context.unregisterReceiver, as with the news list receiver.
        ScreenOrientationReceiverDisposable(context, receiver)
    }
}

@Composable
fun registerScreenStatesChangedReceiver(   onChange:(Boolean?) -> Unit)
{
    val context = LocalContext.current
    val currentOnChange by rememberUpdatedState(onChange)
    DisposableEffect(Unit) {
        val receiver= ScreenStatesChangedReceiver(context) { currentOnChange(it) }
        receiver.register()
        onDispose { receiver.unregister() }
    }
}

@Composable
fun registerAppRunningInBackgroundReceiver(   onChange:(Boolean) -> Unit)
{
    val context = LocalContext.current
    val currentOnChange by rememberUpdatedState(onChange)
    DisposableEffect(Unit) {
        val receiver= AppRunningInBackgroundBCReceiver(context) { currentOnChange(it) }
        receiver.register()
        onDispose { receiver.unregister() }
    }
}
