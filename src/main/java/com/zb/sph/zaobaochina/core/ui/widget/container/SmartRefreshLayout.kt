/*
 * A Compose pull-to-refresh and load-more container built on UltraSwipeRefresh, with
 * Lottie-animated header and footer indicators and a refresh-success banner. SmartRefreshLayout
 * keeps local flags that follow state.isRefreshing and state.headerState, so the banner appears
 * only after a refresh the user started by pulling past the release point. CustomRefreshHeader
 * then clears the shared success flag once the header has pulled back within a small offset and
 * half a second has passed. RefreshStateIndicator lays out the animation and label in a column for
 * the header or a row for the footer, and leaves the drawing to RefreshIndicatorContent. The
 * top-level helpers at the end run a separate done-message flow on MutableState flags that the
 * caller supplies.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeFooterState
import com.king.ultraswiperefresh.UltraSwipeHeaderState
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.sg.selsadex.zb.theme.R as ThemeR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.compose.preview.ThemeConfig
import dimens.LocalDimens
import androidx.compose.ui.res.dimensionResource
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import app.theme.ThemeColors
import kotlin.time.Duration.Companion.milliseconds

/**
 * 顯示刷新成功的動畫
 *
 * @param refreshSuccess 刷新是否成功
 * @param modifier 修飾符
 */
@Composable
private fun ShowRefreshSuccess(refreshSuccess: MutableState<Boolean>, modifier: Modifier) {
    val dimens = LocalDimens.current
    val currentColorPalette = ColorPaletteLocals.localColorPallet.current
    // SmartRefreshLayout and CustomRefreshHeader both write this shared flag, and reading it here
    // makes the banner's visibility follow it.
    val isVisible by remember { derivedStateOf { refreshSuccess.value } }
    val enterTransition = fadeIn(tween(300, 0), 0f)
    // The exit slides the banner up by its full height (-it) while it fades out over 300 ms; the
    // entry only fades in.
    val exitTransition = slideOutVertically(tween(300, 0)) { -it } + fadeOut(tween(300, 0), 0f)
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = enterTransition,
        exit = exitTransition
    ) {
        // isButton is false and composition is null, so only the success text is drawn.
        RefreshIndicatorContent(
            isButton = false,
            composition = null,
            onToggle = { 0f },
            alpha = 1f,
            height = dimens.iconSize,
            title = stringResource(id = R.string.app_smart_refresh_layout_refresh_success),
            modifier = Modifier.padding(vertical = dimens.indicatorSpacing),
            currentColorPalette = currentColorPalette
        )
    }
}

/**
 * 刷新指示器的內容
 *
 * @param isButton 是否顯示加載動畫
 * @param composition 加載動畫資源
 * @param onToggle 動畫進度
 * @param alpha 動畫的透明度
 * @param height 動畫的尺寸
 * @param title 指示器內容的標題文字
 * @param modifier 標題文字的修飾符
 * @param currentColorPalette 顏色主題
 */
@Composable
private fun RefreshIndicatorContent(
    isButton: Boolean,
    composition: LottieComposition?,
    onToggle: () -> Float,
    alpha: Float,
    height: Dp,
    title: String,
    modifier: Modifier,
    currentColorPalette: ThemeColors,
) {
    // rememberLottieComposition gives null until the asset has loaded, so at first only the label
    // appears, even when the animation is requested.
    if (isButton && composition != null) {
        LottieAnimation(
            composition = composition,
            progress = onToggle,
            modifier = Modifier
                .size(height)
                .alpha(alpha),
            clipToCompositionBounds = false,
        )
    }
    ZbText(
        modifier = modifier,
        type = TypographyType.Label2,
        text = title,
        color = currentColorPalette.indicatorText,
        textAlign = TextAlign.Center
    )
}

/**
 * 定義刷新指示器組件
 *
 * @param modifier 修飾符
 * @param linearLayout 為 true 時縱向排列，否則橫向排列
 * @param isButton 是否顯示加載動畫
 * @param raw 加載動畫資源 ID
 * @param onToggle 動畫進度
 * @param alpha 動畫的透明度
 * @param height 動畫的尺寸
 * @param title 指示器內容的標題文字
 * @param modifierTitle 標題文字的修飾符
 * @param topSpace 上下間距，橫向排列時亦作標題的起始間距
 */
@Composable
private fun RefreshStateIndicator(
    modifier: Modifier,
    linearLayout: Boolean,
    isButton: Boolean,
    raw: Int? = null,
    onToggle: () -> Float = { 0f },
    alpha: Float = 1f,
    height: Dp = LocalDimens.current.iconSize,
    title: String,
    modifierTitle: Modifier = Modifier.wrapContentSize(),
    topSpace: Dp = LocalDimens.current.indicatorSpacing
) {
    val currentColorPalette = ColorPaletteLocals.localColorPallet.current
    // Without raw, no composition is loaded and only the label is drawn.
    val composition = raw?.let { rememberLottieComposition(LottieCompositionSpec.RawRes(it)).value }

    if (linearLayout) {
        // height comes before padding here, so the vertical padding is taken from headerHeight.
        // For example, a 60dp header with 10dp topSpace leaves 40dp for the content.
        Column(
            modifier.fillMaxWidth()
                .height(LocalDimens.current.headerHeight)
                .padding(vertical = topSpace),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            RefreshIndicatorContent(
                isButton = isButton,
                composition = composition,
                onToggle = onToggle,
                alpha = alpha,
                height = height,
                title = title,
                modifier = modifierTitle,
                currentColorPalette = currentColorPalette
            )
        }
    } else {
        // Here padding comes before height, so footerHeight is the content height and the padding
        // is added outside it. For example, 40dp plus 2 × 8dp gives 56dp in total. topSpace also
        // sets the gap before the label.
        Row(
            modifier.padding(vertical = topSpace)
                .fillMaxWidth()
                .height(LocalDimens.current.footerHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            RefreshIndicatorContent(
                isButton = isButton,
                composition = composition,
                onToggle = onToggle,
                alpha = alpha,
                height = height,
                title = title,
                modifier = modifierTitle.padding(start = topSpace),
                currentColorPalette = currentColorPalette
            )
        }
    }
}

/**
 * 自定義刷新組件
 *
 * 這個 Composable 函數定義了一個自定義的刷新組件，包括上拉加載更多和下拉刷新的功能。
 *
 * @param modifier Compose 中的修改器。
 * @param state 刷新狀態，用於控制刷新的行為。
 * @param onRefresh 刷新請求回調。
 * @param onLoadMore 上拉加載更多的回調。
 * @param coroutineScope Compose 中的協程作用域。
 * @param refreshEnabled 是否允許下拉刷新。
 * @param loadMoreEnabled 是否允許上拉加載更多。
 * @param content 刷新組件內的內容。
 */
@Composable
fun SmartRefreshLayout(
    modifier: Modifier,
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit = {},
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    refreshEnabled: Boolean = UltraSwipeRefreshTheme.config.refreshEnabled,
    loadMoreEnabled: Boolean,
    content: @Composable () -> Unit
) {
    // refreshSuccess is shared with the header indicator and the overlay banner; the other three
    // flags follow a single refresh cycle inside this layout.
    val refreshSuccess = remember { mutableStateOf(false) }
    var isCompleteFinishRefresh by remember { mutableStateOf(false) }
    var isRefreshStarted by remember { mutableStateOf(false) }
    var resetFlag by remember { mutableStateOf(false) }

    // Trace: the user pulls past the threshold, and the headerState effect sets
    // isCompleteFinishRefresh. The refresh starts, so resetFlag becomes true. isRefreshing turns
    // false, so refreshSuccess becomes true, and the effect below clears isCompleteFinishRefresh
    // for the next cycle. A refresh started by code never reaches ReleaseToRefresh, so no banner
    // appears.
    LaunchedEffect(state.isRefreshing) {
        if (state.isRefreshing) {
            isRefreshStarted = true
            // 只有由下拉觸發的刷新，結束後才顯示刷新成功
            resetFlag = isCompleteFinishRefresh
            // Starting a new refresh hides any banner left over from the previous cycle.
            refreshSuccess.value = false
        } else if (isRefreshStarted) {
            isRefreshStarted = false
            if (resetFlag) {
                resetFlag = false
                refreshSuccess.value = true
            }
        }
    }

    LaunchedEffect(state.headerState) {
        if (state.headerState == UltraSwipeHeaderState.ReleaseToRefresh) {
            isCompleteFinishRefresh = true
        }
        // Pulling the header down again hides a banner that is still visible.
        if (state.headerState == UltraSwipeHeaderState.PullDownToRefresh) {
            refreshSuccess.value = false
        }
    }

    LaunchedEffect(refreshSuccess.value) {
        // The pull marker is used once for each banner shown.
        if (refreshSuccess.value) {
            isCompleteFinishRefresh = false
        }
    }

    DisposableEffect(key1 = Unit) {
        // Clears the cycle flags and the shared success flag when the layout leaves composition.
        onDispose {
            isCompleteFinishRefresh = false
            refreshSuccess.value = false
            resetFlag = false
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The header lambda gets the same refreshSuccess, so the header content and the overlay
        // banner switch together.
        UltraSwipeRefresh(
            state = state,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            modifier = Modifier
                .fillMaxSize(),
            headerScrollMode = NestedScrollMode.Translate,
            refreshEnabled = refreshEnabled,
            loadMoreEnabled = loadMoreEnabled,
            footerMaxOffsetRate = 0.4f,
            finishRefreshDelayMillis = 2000L,
            finishLoadMoreDelayMillis = 0L,
            coroutineScope = coroutineScope,
            headerIndicator = { CustomRefreshHeader(state, refreshSuccess) },
            footerIndicator = { CustomRefreshFooter(state) },
            content = content,
        )
        // The overlay is drawn above the swipe content, pinned to the top centre and clipped to
        // its own bounds, so the upward exit slide stays hidden.
        ShowRefreshSuccess(refreshSuccess, Modifier
            .align(alignment = Alignment.TopCenter)
            .clipToBounds()
        )
    }
}

/**
 * 自定義刷新標頭
 *
 * 這個 Composable 函數定義了自定義的刷新標頭，包括下拉和釋放刷新文本。
 *
 * @param state 刷新狀態。
 * @param refreshSuccess 刷新是否成功的狀態。
 * @param modifier Compose 中的修改器。
 */
@Composable
internal fun CustomRefreshHeader(
    state: UltraSwipeRefreshState,
    refreshSuccess: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // The header animation loops forever. OnIterationFinish lets a cancelled loop play to its end
    // instead of jumping.
    val lottieCompositionHeader by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.refresh))
    val progressHeader = animateLottieCompositionAsState(
        composition = lottieCompositionHeader,
        isPlaying = true,
        restartOnPlay = true,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish,
    )
    val coroutineScope = rememberCoroutineScope()
    val dimens = LocalDimens.current
    // 標頭收回到此偏移量以內才收起刷新成功提示
    val successTipOffset = with(LocalDensity.current) {
        (if (ThemeConfig.isUseOriginalDimens) {
            // The 33dp threshold, from a literal or the theme dimension, is turned into pixels for
            // the comparison with state.indicatorOffset below.
            33.dp
        } else {
            dimensionResource(ThemeR.dimen.dp_33)
        }).toPx()
    }

    // When the banner turns on, this waits until the header offset is at or below the threshold,
    // waits 500 ms more, then clears the shared flag, which also hides the overlay. For example,
    // at density 3 the threshold is 99px, so an offset of 120px keeps it waiting.
    LaunchedEffect(refreshSuccess.value) {
        if (refreshSuccess.value) {
            // This runs in the remembered scope rather than the effect's own scope, so restarting
            // the effect does not cancel it. It ends only when the header leaves composition.
            coroutineScope.launch {
                snapshotFlow { state.indicatorOffset }.first { it <= successTipOffset }
                delay(500)
                refreshSuccess.value = false
            }
        }
    }

    // While the banner is on, the header draws a fully transparent copy of it in place of a state
    // indicator. The visible banner is the overlay in SmartRefreshLayout.
    if (refreshSuccess.value) {
        ShowRefreshSuccess(
            refreshSuccess,
            Modifier
                .alpha(alpha = 0f)
                .clipToBounds()
        )
    } else {
        when (state.headerState) {
            UltraSwipeHeaderState.Refreshing -> {
                // Only Refreshing plays the animation; the progress loops all the time, but only
                // this state reads it.
                RefreshStateIndicator(
                    modifier = modifier,
                    linearLayout = true,
                    isButton = true,
                    raw = R.raw.refresh,
                    onToggle = { progressHeader.progress },
                    title = stringResource(id = R.string.app_smart_refresh_layout_loading),
                    modifierTitle = Modifier.wrapContentSize(),
                )
            }
            UltraSwipeHeaderState.ReleaseToRefresh -> {
                // ReleaseToRefresh shows the animation held at progress 0.
                RefreshStateIndicator(
                    modifier = modifier,
                    linearLayout = true,
                    isButton = true,
                    raw = R.raw.refresh,
                    onToggle = { 0f },
                    title = stringResource(id = R.string.app_smart_refresh_layout_release_to_refresh),
                )
            }
            // In PullDownToRefresh the animation is drawn at alpha 0, so the layout matches the
            // other states but only the prompt text can be seen.
            UltraSwipeHeaderState.PullDownToRefresh -> RefreshStateIndicator(
                modifier = modifier,
                linearLayout = true,
                isButton = true,
                raw = R.raw.refresh,
                onToggle = { 0f },
                alpha = 0f,
                title = stringResource(id = R.string.app_smart_refresh_layout_pull_to_refresh),
            )
            else -> {
            }
        }
    }
}

/**
 * 自定義刷新底部
 *
 * 這個 Composable 函數定義了自定義的刷新底部，包括加載更多和釋放加載更多文本。
 *
 * @param state 刷新狀態。
 * @param modifier Compose 中的修改器。
 */
@Composable
internal fun CustomRefreshFooter(state: UltraSwipeRefreshState, modifier: Modifier = Modifier) {
    val dark = DarkThemeLocals.localUiUseDarkTheme.current
    // The footer animation asset follows the dark-theme flag.
    val gif = if (dark) R.raw.loading_dark else R.raw.loading
    val lottieCompositionFooter by rememberLottieComposition(LottieCompositionSpec.RawRes(gif))

    val progressFooter = animateLottieCompositionAsState(
        composition = lottieCompositionFooter,
        isPlaying = true,
        restartOnPlay = true,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish,
    )

    when (state.footerState) {
        UltraSwipeFooterState.Loading -> {
            RefreshStateIndicator(
                modifier = modifier,
                linearLayout = false,
                isButton = true,
                raw = gif,
                onToggle = { progressFooter.progress },
                height = LocalDimens.current.footerIconSize,
                title = stringResource(id = R.string.app_smart_refresh_layout_loading),
                modifierTitle = Modifier.wrapContentSize(),
                topSpace = LocalDimens.current.footerSpacing,
            )
        }

        UltraSwipeFooterState.ReleaseToLoad -> {
            // The release and pull prompts pass no raw, so no animation is loaded and only the
            // label is drawn, set apart by footerSpacing.
            RefreshStateIndicator(
                modifier = modifier,
                linearLayout = false,
                isButton = false,
                height = LocalDimens.current.footerIconSize,
                title = stringResource(id = R.string.app_smart_refresh_layout_release_to_load),
                topSpace = LocalDimens.current.footerSpacing,
            )
        }

        UltraSwipeFooterState.PullUpToLoad -> RefreshStateIndicator(
            modifier = modifier,
            linearLayout = false,
            isButton = false,
            height = LocalDimens.current.footerIconSize,
            title = stringResource(id = R.string.app_smart_refresh_layout_pull_to_load),
            modifierTitle = Modifier.wrapContentSize(),
            topSpace = LocalDimens.current.footerSpacing,
        )
    }
}

fun customRefreshHeaderDone(
    showDoneMessage: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    state: UltraSwipeRefreshState,
    offsetSize: Float,
) {
    // Moves the header to offsetSize only while the done message is on. The launch returns at
    // once, so the caller does not wait for the animation.
    if (showDoneMessage.value) {
        coroutineScope.launch {
            state.animateOffsetTo(offsetSize)
        }
    }
}

suspend fun updateRefreshFlags(
    state: UltraSwipeRefreshState,
    hasShownSuccess: MutableState<Boolean>,
    lastRefreshState: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
    showDoneMessage: MutableState<Boolean>,
) {
    // Tracks isRefreshing in lastRefreshState. On a true-to-false change, it waits 800 ms, shows
    // showDoneMessage for 1500 ms and then hides it, so the call suspends for about 2.3 s.
    if (state.isRefreshing) {
        hasShownSuccess.value = false
        lastRefreshState.value = state.isRefreshing
    } else { // onRefresh end
        // hasShownSuccess allows one message per refresh, and isAnimating stops a second run while
        // one is in progress.
        if (lastRefreshState.value &&
            !isAnimating.value &&
            !hasShownSuccess.value
        ) {
            isAnimating.value = true
            hasShownSuccess.value = true
            delay(800.milliseconds)
            showDoneMessage.value = true
            delay(1500.milliseconds)
            showDoneMessage.value = false
            isAnimating.value = false
        }
        // After a run, lastRefreshState is updated only once the delays have finished.
        lastRefreshState.value = state.isRefreshing
    }
}

fun resetDoneMessage(
    state: UltraSwipeRefreshState,
    showDoneMessage: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
) {
    // Pulling down again removes a done message that is showing and releases isAnimating.
    // hasShownSuccess is left as it is, so the same refresh does not show the message again.
    if (state.headerState == UltraSwipeHeaderState.PullDownToRefresh) {
        // 当 Header 状态为 PullDownToRefresh 时，强制重置 showDoneMessage
        if (showDoneMessage.value) {
            showDoneMessage.value = false
            isAnimating.value = false
        }
    }
}

suspend fun hideDoneMessageAfterDelay(
    showDoneMessage: MutableState<Boolean>,
    isAnimating: MutableState<Boolean>,
) {
    // Waits 3 s only if the message is showing, then clears both flags, whatever changed them
    // during the wait.
    if (showDoneMessage.value) {
        // 自定义延时隐藏逻辑，例如延时 3 秒隐藏
        delay(3000.milliseconds)
        showDoneMessage.value = false
        isAnimating.value = false
    }
}
