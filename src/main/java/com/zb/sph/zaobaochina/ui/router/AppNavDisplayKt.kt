/*
 * Builds the app's root navigation: a Navigation 3 back stack that starts at the Launcher key, and
 * a NavDisplay that maps each AppNavRouter key to its screen or dialog. The slide specs at the top
 * set every route's default push, pop and predictive-back animation, and some entries override
 * them through metadata. AppNavDisplay owns the back stack and hands it to the content, the
 * broadcast route receiver and the deep-link handler, so all of them push and pop the same list.
 * Around this it supplies the shared-transition scope, the reader's text size and the dark-theme
 * palette through CompositionLocals, and it feeds the current top route to the global overlay and
 * the mini player.
 */
package com.zb.sph.zaobaochina.ui.router

import com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialogScreen
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.scene.DialogSceneStrategy
import androidx.navigation3.ui.NavDisplay
import app.theme.ColorPalette
import app.theme.LocalColorPallet as localColorPallet
import app.theme.LocalUiUseDarkTheme as localUiUseDarkTheme
import playback.state.AudioPlaybackUiState
import navigation.NavigationHelper
import eventbus.PageResultEventBus
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.ui.widget.miniPlayerView
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.DeepLinkHandlerKt
import com.zb.sph.zaobaochina.core.receiver.registerAppNavigatorRouteReceiver
import com.zb.sph.zaobaochina.core.ui.widget.network.DarkThemeState
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbSnackBarHost

/**
 * 定义全局统一的页面切换动画参数
 */
// 动画时长：500 ms
private const val PageDefaultAnimDuration = 500
// 动画插值器：fastOutSlowIn (起步快，结束时平滑停顿)
private val PageDefaultAnimEasing = FastOutSlowInEasing

/**
 * 前进动画逻辑 (Push)
 */
private val defaultTransitionSpec: AnimatedContentTransitionScope<*>.() -> ContentTransform = {
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { it } // 新页面从右侧 1/1 处滑入
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { -it / 4 } // 旧页面向左侧 1/4 处滑出
    )
}

/**
 * 后退动画逻辑 (Pop)
 * 规范：-1/4 -> 1/1 反向滑动逻辑
 */
private val defaultPopTransitionSpec: AnimatedContentTransitionScope<*>.() -> ContentTransform = {
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { -it / 4 } // 下层页面从左侧 1/4 处滑入
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { it } // 当前页面向右侧完全退出
    )
}

/**
 * 预测返回效果逻辑：保持与 PopTransition 一致
 */
private val defaultPredictivePopTransitionSpec:
            AnimatedContentTransitionScope<*>.(Int) -> ContentTransform = {
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { -it / 4 }
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { it }
    )
}

/**
 * 前进动画 (Push)：新页面从右侧完整滑入，旧页面向左侧 1/4 处滑出
 */
fun AnimatedContentTransitionScope<*>.forwardTransition(): ContentTransform =
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { it }
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { -it / 4 }
    )

/**
 * 定义向左滑入的动画规范 (Push 前进)
 */
fun AnimatedContentTransitionScope<*>.slideForwardTransition(): ContentTransform =
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { it/2 } // 从右侧 1/2 屏幕宽度处进入
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { -it / 4 } // 向左滑出一定距离
    )

/**
 * 定义从左侧退回的动画规范 (Pop 后退)
 */
fun AnimatedContentTransitionScope<*>.backwardTransition(): ContentTransform =
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        initialOffsetX = { -it / 4 } // 从左侧 1/4 屏幕宽度处进入
    ) togetherWith slideOutHorizontally(
        animationSpec = tween(
            durationMillis = PageDefaultAnimDuration,
            easing = PageDefaultAnimEasing
        ),
        targetOffsetX = { it } // 向右侧完全退出
    )

/**
 * 页面间共享元素过渡所用的 SharedTransitionScope
 */
private val LocalSharedTransitionScope = compositionLocalOf<SharedTransitionScope> {
    // compositionLocalOf runs this default only when no provider is above the reader, so any read
    // outside the CompositionLocalProvider in AppNavDisplay fails at once instead of returning a
    // dummy scope.
    error("SharedTransitionScope not found! Please wrap AppNavDisplay with SharedTransitionLayout.")
}

/**
 * 核心渲染内容组件，负责处理回退栈 (Entry Providers) 的映射与渲染逻辑
 */
@Composable
private fun AppNavContent(
    backStack: NavBackStack<NavKey>,
    eventBus: PageResultEventBus,
) {
    // 校验回退栈是否为空，若栈为空，不执行任何渲染逻辑
    if (backStack.isEmpty()) return

    // The saveable-state decorator gives each entry its own rememberSaveable storage, and the
    // ViewModel decorator gives each entry its own ViewModelStore for as long as it stays on the
    // stack. DialogSceneStrategy picks up entries whose metadata was built with
    // DialogSceneStrategy.dialog and shows them in a Dialog over the scene below; every other
    // entry falls through to the default single-page scene.
    NavDisplay(
        backStack = backStack,
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator()
        ),
        sceneStrategies = listOf(
            DialogSceneStrategy(),
        ),
        onBack = remember(backStack) {
            {
                // removeLastOrNull does not throw on an empty list. If the last key is removed,
                // the next composition stops at the isEmpty check above and draws nothing. The
                // lambda is remembered per backStack, so NavDisplay receives the same callback
                // instance on every recomposition.
                backStack.removeLastOrNull()
            }
        },
        transitionSpec = defaultTransitionSpec,
        popTransitionSpec = defaultPopTransitionSpec,
        predictivePopTransitionSpec = defaultPredictivePopTransitionSpec,
        entryProvider = entryProvider {
            // Launcher is the key that rememberNavBackStack puts on the stack first, and it uses
            // the default transitions. Each entry calls AppNavEntryContent or NavEntryContent with
            // the stack and an integer, then invokes the returned composable with the typed key.
            this.entry<AppNavRouter.Launcher> { key ->
                AppNavEntryContent(backStack, 0)(key)
            }
            // Entry metadata overrides the NavDisplay-level specs for this key only, and the three
            // maps are merged with +. The push slide starts from half the width rather than the
            // full width. For example, on a 1080 px wide screen Home enters from x = 540 while the
            // old page moves to x = -270. Pop and predictive pop both use backwardTransition.
            this.entry<AppNavRouter.Home>(
                metadata = NavDisplay.transitionSpec { slideForwardTransition() } +
                        NavDisplay.popTransitionSpec { backwardTransition() } +
                        NavDisplay.predictivePopTransitionSpec { backwardTransition() }
            ) { key ->
                AppNavEntryContent(backStack, 28)(key)
            }
            // Plain page with the default 500 ms horizontal slide.
            this.entry<AppNavRouter.VideoPlayManager> { key ->
                AppNavEntryContent(backStack, 9)(key)
            }
            // This entry and the AuthorNewsList and PreviewLayoutPage entries go through
            // NavEntryContent instead of AppNavEntryContent.
            this.entry<AppNavRouter.NewsArticleList> { key ->
                NavEntryContent(backStack, 0)(key)
            }
            this.entry<AppNavRouter.AuthorNewsList> { key ->
                NavEntryContent(backStack, 1)(key)
            }
            // Despite being a full page rather than a dialog scene, this entry sets
            // forwardTransition and backwardTransition explicitly. These have the same offsets,
            // duration and easing as the NavDisplay defaults, so they only pin that behaviour to
            // this key.
            this.entry<AppNavRouter.PrivacyPolicyPageForDialog>(
                metadata = NavDisplay.transitionSpec { forwardTransition() } +
                        NavDisplay.popTransitionSpec { backwardTransition() } +
                        NavDisplay.predictivePopTransitionSpec { backwardTransition() }
            ) { key ->
                AppNavEntryContent(backStack, 22)(key)
            }
            this.entry<AppNavRouter.PreviewLayoutPage> { key ->
                NavEntryContent(backStack, 2)(key)
            }
            // Default-animated page, like the TTSPlayDetail entry below.
            this.entry<AppNavRouter.ArticleDetail> { key ->
                AppNavEntryContent(backStack, 1)(key)
            }
            this.entry<AppNavRouter.TTSPlayDetail> { key ->
                AppNavEntryContent(backStack, 2)(key)
            }
            // With dismissOnBackPress and dismissOnClickOutside both false, the Dialog ignores
            // system back and outside taps. usePlatformDefaultWidth = false lets it span the full
            // width, and decorFitsSystemWindows = false lets the content draw behind the system
            // bars.
            this.entry<AppNavRouter.BrightcovePlay>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 3)(key)
            }
            // Uses the same non-dismissible, edge-to-edge dialog properties as BrightcovePlay.
            this.entry<AppNavRouter.VideoPlay>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 4)(key)
            }
            // The entries from here to FaqFeedback are ordinary pages with the default slide
            // transitions.
            this.entry<AppNavRouter.NewsSearch> { key ->
                AppNavEntryContent(backStack, 29)(key)
            }
            this.entry<AppNavRouter.Bookmark> { key ->
                AppNavEntryContent(backStack, 5)(key)
            }
            this.entry<AppNavRouter.HistorySearchPage> { key ->
                AppNavEntryContent(backStack, 6)(key)
            }
            this.entry<AppNavRouter.DisplaySettings> { key ->
                AppNavEntryContent(backStack, 7)(key)
            }
            this.entry<AppNavRouter.ReadSettings> { key ->
                AppNavEntryContent(backStack, 8)(key)
            }
            this.entry<AppNavRouter.FaqFeedback> { key ->
                AppNavEntryContent(backStack, 10)(key)
            }
            // This dialog can be closed by back or by an outside tap. DialogSceneStrategy routes
            // that dismiss to onBack, which pops this key. decorFitsSystemWindows is left at its
            // default, so unlike the video dialogs the content stays inside the system bars.
            this.entry<AppNavRouter.ScreenshotFaqFeedback>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 17)(key)
            }
            // Full-page variant of image preview; ImagePreviewByDialog below shows previews as a
            // dismissible edge-to-edge dialog instead.
            this.entry<AppNavRouter.ImagePreview> { key ->
                AppNavEntryContent(backStack, 20)(key)
            }
            this.entry<AppNavRouter.ImagePreviewByDialog>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 21)(key)
            }
            // Plain page with default transitions.
            this.entry<AppNavRouter.UserGuide> { key ->
                AppNavEntryContent(backStack, 11)(key)
            }
            // This is the only entry that receives eventBus, so the alert can publish a result to
            // the page below before it leaves. The entry renders AlertMessageDialogScreen directly
            // instead of going through AppNavEntryContent.
            this.entry<AppNavRouter.AlertMessageDialog>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key -> AlertMessageDialogScreen(key, backStack, eventBus) }
            // Neither back nor an outside tap dismisses this dialog, so it stays until the screen
            // itself changes the back stack.
            this.entry<AppNavRouter.AppUpgradeAlertDialog>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 25)(key)
            }
            // Dismissible dialog that keeps the default window-inset fitting.
            this.entry<AppNavRouter.FontSizeChangeDialog>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 26)(key)
            }
            // The entries from here to WebPage are plain pages with the default slide transitions.
            this.entry<AppNavRouter.FaqColorMode> { key ->
                AppNavEntryContent(backStack, 15)(key)
            }
            this.entry<AppNavRouter.FaqFontSetting> { key ->
                AppNavEntryContent(backStack, 16)(key)
            }
            this.entry<AppNavRouter.Feedback> { key ->
                AppNavEntryContent(backStack, 13)(key)
            }
            this.entry<AppNavRouter.FeedbackHistory> { key ->
                AppNavEntryContent(backStack, 12)(key)
            }
            this.entry<AppNavRouter.FeedbackDetail> { key ->
                AppNavEntryContent(backStack, 14)(key)
            }
            this.entry<AppNavRouter.WebPage> { key ->
                AppNavEntryContent(backStack, 23)(key)
            }
            // Dismissible, full-width, edge-to-edge dialog, configured the same way as
            // ImagePreviewByDialog.
            this.entry<AppNavRouter.PictureGallery>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 24)(key)
            }
            // Same dismissible edge-to-edge dialog properties as PictureGallery.
            this.entry<AppNavRouter.ShareTypeChooseDialog>(
                metadata = DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    )
                )
            ) { key ->
                AppNavEntryContent(backStack, 27)(key)
            }
            // The last two entries are plain pages with default transitions.
            this.entry<AppNavRouter.ClearCache> { key ->
                AppNavEntryContent(backStack, 18)(key)
            }
            this.entry<AppNavRouter.AboutUs> { key ->
                AppNavEntryContent(backStack, 19)(key)
            }
        }
    )
}

/**
 * 应用根导航容器：回退栈、共享过渡、全局主题与播放器浮层
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
fun AppNavDisplay() {
    val context = LocalContext.current
    // Created once at the root and passed down only to the AlertMessageDialog entry.
    val eventBus = NavigationHelper.rememberPageResultEventBus()
    // rememberNavBackStack keeps the keys across configuration changes and saved-state restore, so
    // every key pushed onto it must be a saveable NavKey. Launcher is the initial content.
    val backStack: NavBackStack<NavKey> = rememberNavBackStack(AppNavRouter.Launcher)

    /** 当前栈顶路由 */
    val currentRoute = remember {
        // derivedStateOf makes readers of currentRoute recompose only when the top key changes,
        // not on every other change to the list. On an empty stack the value is null.
        derivedStateOf { backStack.lastOrNull() }
    }

    // A null scale falls back to Standard, both in this provider and in the mini-player provider
    // below.
    val typographyScaleType by LocalAppGlobalConfig.current.typographyScaleManagerValue.typographyScaleType
        .collectAsStateWithLifecycle()
    // Inside this block, this is the SharedTransitionScope, and it is provided to descendants
    // through LocalSharedTransitionScope.
    SharedTransitionLayout {
        CompositionLocalProvider(
            LocalSharedTransitionScope provides this,
            LocalTypographyScaleType provides (typographyScaleType ?: TypographyScaleType.Standard),
        ) {
            // The navigation content sits inside the provider, so every screen and dialog sees the
            // shared-transition scope and the chosen text scale.
            AppNavContent(
                backStack = backStack,
                eventBus = eventBus,
            )
            // Inside the provider: the snackbar's text reads the reader's text size.
            ZbSnackBarHost()
        }
        // Routes opened by broadcast (AppNavigatorRouteCompanion.openRoute) are pushed; the TTS
        // pages leave when the player asks for it.
        registerAppNavigatorRouteReceiver(
            onOpenNewRoute = { route, _ -> route?.let { backStack.pushRoute(it) } },
            onClearTTSPageRoutes = { backStack.removeAllTtsPageRoutes() },
        )
        //--------DeepLink--------
        DeepLinkHandlerKt.RenderDeepLink(backStack, currentComposer, 0)
    }
    // The playback state is collected only while the lifecycle is at least STARTED, and it goes to
    // the overload together with the same back stack.
    val audioState = AudioPlayerBridge.audioPlaybackManager.playbackState
        .collectAsStateWithLifecycle()
    // Launcher on an empty stack; the TTS pages leave when playback closes (AppNavDisplay.kt).
    AppNavDisplay(appNavigator = backStack, playbackState = audioState)
    // A null value means the app has no explicit choice yet.
    val isDarkTheme by DarkThemeState.getDarkThemeShared().collectAsStateWithLifecycle()
    // 未设置时沿用上层提供的深色模式
    val useDarkTheme = isDarkTheme ?: localUiUseDarkTheme.current
    // The palette is rebuilt from the resolved flag, so the overlay's colours always match the
    // dark-mode value it is given.
    CompositionLocalProvider(
        localUiUseDarkTheme provides useDarkTheme,
        localColorPallet provides ColorPalette.rememberColorPalette(useDarkTheme)
    ) {
        // Reading currentRoute.value here recomposes AppNavDisplay whenever the top key changes,
        // and the overlay receives null when the stack is empty.
        GlobalOverlayContent(currentRoute = currentRoute.value)
    }
    // The mini player's text reads the reader's text size too.
    CompositionLocalProvider(LocalTypographyScaleType provides (typographyScaleType ?: TypographyScaleType.Standard)) {
        // The mini player receives the same top key as the overlay, including null on an empty
        // stack.
        miniPlayerView(route = currentRoute.value)
    }
}
