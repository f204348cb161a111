/*
 * Gathers Compose-side helpers for pull-to-refresh, scrolling, toasts, theming and text scale. The
 * pager and lazy-list scroll helpers share one pattern: they build an optional "(caller)" tag,
 * clamp the target into the valid index range, return early when there is nothing to scroll, and
 * log failures instead of throwing them. The toast helpers differ mainly in which coroutine scope
 * they launch in. The resource-based helpers and the "Now" variant emit a ToastMessage on
 * ToastEventBus, while the plain text helpers go through showToastSuspend. The remaining helpers
 * pick colors, drawables or typography scales from the current theme or a limit.
 */
@file:JvmName("ComposeViewUtilsKt")

package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import android.graphics.Color.parseColor
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import utils.parseColor as parseRgbColor
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.common.R
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.ui.toast.ToastItem as ToastEvent
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import logging.AppLogger as DebugLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import coroutine.launchInViewModel

suspend fun callAutoRefresh(state: UltraSwipeRefreshState) {
    // getAppContext() must be non-null here, or the !! throws before any state is touched.
    val context = ContextProvider.getAppContext()!!
    // getDimension returns the dp_53 resource already converted to pixels, which is the unit
    // animateOffsetTo expects.
    val offset = context.resources.getDimension(R.dimen.dp_53)
    // Clearing an ongoing refresh first means the final assignment always moves the flag from
    // false to true.
    if (state.isRefreshing) {
        state.isRefreshing = false
    }
    state.animateOffsetTo(offset)
    state.isRefreshing = true
}

/**
 * Clears both the refresh and load-more flags, writing each only if it is currently set.
 */
fun UltraSwipeRefreshState.stopRefreshAndLoading() {
    if (isRefreshing) {
        isRefreshing = false
    }
    if (isLoading) {
        isLoading = false
    }
}

suspend fun PagerState.safeAnimateScrollToPage(
    page: Int,
    animationSpec: SpringSpec<Float> = spring(),
    caller: String? = null,
) {
    // Example: caller "Home" gives "(Home)", while null or "" gives an empty tag, so the log text
    // has no brackets.
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val last = pageCount - 1
        // runCatching is inline, so this return leaves the whole function. It must run before
        // coerceIn, because with no pages last is -1, and coerceIn(0, -1) would throw.
        if (pageCount == 0) return
        // Example: with 5 pages, page 9 becomes 4 and page -2 becomes 0.
        val safe = page.coerceIn(0, last)
        animateScrollToPage(
            page = safe,
            pageOffsetFraction = 0f,
            animationSpec = animationSpec,
        )
    }.onFailure {
        // On the JVM, coroutine cancellation is this same exception type, so a cancelled scroll is
        // swallowed without being logged.
        if (it !is CancellationException) {
            DebugLogger.log("PagerState.animateScrollToPage$tag 发生异常：$it")
            AppLogger.log(
                "PagerState",
                "safeAnimateScrollToPage$tag: $it",
            )
        }
    }
}

/**
 * Instant, non-animated counterpart of safeAnimateScrollToPage, with the same clamping and
 * logging.
 */
suspend fun PagerState.safeScrollToPage(
    page: Int,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val last = pageCount - 1
        // Same guard as pageCount == 0, written on last.
        if (last < 0) return
        val safe = page.coerceIn(0, last)
        scrollToPage(
            page = safe,
            pageOffsetFraction = 0f,
        )
    }.onFailure {
        if (it !is CancellationException) {
            AppLogger.log(
                "PagerState",
                "safeScrollToPage$tag: $it",
            )
            DebugLogger.log("PagerState.scrollToPage$tag 发生异常：$it")
        }
    }
}

suspend fun LazyListState.safeScrollToItem(
    index: Int,
    scrollOffset: Int = 0,
    waitFrame: Boolean = false,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        // Optionally wait for the next frame so the layout info is up to date
        if (waitFrame) {
            awaitFrame()
        }
        // totalItemsCount comes from the most recent layout pass, so before the first layout it
        // can be 0 and the scroll is skipped.
        val count = layoutInfo.totalItemsCount
        if (count <= 0) return
        // Example: with 10 items, index 12 scrolls to item 9.
        val safe = index.coerceIn(0, count - 1)
        scrollToItem(
            index = safe,
            scrollOffset = scrollOffset,
        )
    }.onFailure {
        if (it !is CancellationException) {
            DebugLogger.log("LazyListState.scrollToItem$tag 发生异常：$it")
            AppLogger.log(
                "LazyListState",
                "safeScrollToItem$tag: $it",
            )
        }
    }
}

/**
 * Animated counterpart of safeScrollToItem. It never waits for a frame, so it relies on the
 * current layout info.
 */
suspend fun LazyListState.safeAnimateScrollToItem(
    index: Int,
    caller: String? = null,
) {
    val tag = caller.takeIf { it.isNullOrEmpty().not() }?.let { "($it)" }.orEmpty()
    runCatching {
        val count = layoutInfo.totalItemsCount
        if (count <= 0) return
        val safe = index.coerceIn(0, count - 1)
        animateScrollToItem(
            index = safe,
        )
    }.onFailure {
        if (it !is CancellationException) {
            DebugLogger.log("LazyListState.animateScrollToPage$tag 发生异常：$it")
            AppLogger.log(
                "LazyListState",
                "safeAnimateScrollToItem$tag: $it",
            )
        }
    }
}

suspend fun showResToastSuspend(context: Context, resId: Int, vararg params: Any) {
    // With parameters, the resource string is used as a format string and the params fill its
    // placeholders.
    val message = if (params.isEmpty()) {
        context.getString(resId)
    } else {
        context.getString(resId, *params)
    }
    ToastEventBus.emitMessage(ToastMessage(message))
}

fun showSnackBarEvent(event: ToastEvent) {
    // The new scope on Dispatchers.Default belongs to no lifecycle, so the emit still runs after
    // the caller goes away.
    CoroutineScope(Dispatchers.Default).launch {
        ToastEventBus.emitMessage(event)
    }
}

fun showSnackBarText(message: String?) {
    // The trimmed copy is only used to reject null or blank input. The untrimmed message is what
    // gets shown.
    val result = message?.trim()
    if (result.isNullOrEmpty()) return
    CoroutineScope(Dispatchers.Default).launch {
        // The !! cannot fail here, because a non-empty result means message was non-null.
        showToastSuspend(message!!)
    }
}

fun showSnackBarResInActivityScope(scope: CoroutineScope, activity: Context, resId: Int, vararg params: Any) {
    // Runs in the caller's scope, so cancelling that scope cancels a pending toast.
    scope.launch {
        showResToastSuspend(activity, resId, *params)
    }
}

fun showSnackBarResByContext(context: Context, resId: Int, vararg params: Any) {
    CoroutineScope(Dispatchers.Default).launch {
        showResToastSuspend(context, resId, *params)
    }
}

fun ViewModel.showSnackBarResByViewModel(context: Context, resId: Int, vararg params: Any) {
    launchInViewModel {
        showResToastSuspend(context, resId, *params)
    }
}

fun ViewModel.showSnackBarTextByViewModel(message: String) {
    launchInViewModel {
        showToastSuspend(message)
    }
}

fun ViewModel.showSnackBarTextByViewModelNow(message: String) {
    // Unlike showSnackBarTextByViewModel, this skips showToastSuspend and emits the ToastMessage
    // on the bus directly.
    launchInViewModel {
        ToastEventBus.emitMessage(ToastMessage(message))
    }
}

/**
 * Launches in the receiver scope and ends with it.
 */
fun CoroutineScope.showSnackBarTextInScope(message: String) {
    launch {
        showToastSuspend(message)
    }
}

// Uses the card's light/dark background color when both are given and parseable,
// otherwise the palette's default card background.
@Composable
fun Modifier.cardStyle(
    cardStyle: CardStyleInfo?,
): Modifier {
    val materialKolor = ColorPaletteLocals.getLocalColorPallet().current
    val isDark = DarkThemeLocals.getLocalUiUseDarkTheme().current
    val background = cardStyle?.backgroundColor?.let {
        val light = it.light
        val dark = it.dark
        // Both variants are required even though only one is used. If either is missing, the
        // palette default is used.
        if (light == null || dark == null) return@let null
        val param = if (isDark) dark else light
        try {
            // android.graphics.Color.parseColor throws on a malformed hex string, which the catch
            // turns into null and so into the default background.
            if (param.startsWith("#")) {
                Color(parseColor(param))
            } else if (param.startsWith("rgb")) {
                // A null result from the rgb parser also falls back to the default. Strings with
                // any other prefix do as well.
                parseRgbColor(param)?.let {
                    Color(
                        color = it
                    )
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    } ?: materialKolor.cardBackground()
    return background(
        color = background,
    )
}

suspend fun dismissSheet(
    sheetState: SheetState,
    action: () -> Unit,
) {
    // hide() suspends until the sheet is hidden, so action runs only afterwards. If hide is
    // cancelled, action never runs.
    sheetState.hide()
    action.invoke()
}

@Composable
fun rememberImagePlaceholderPainter(
    @DrawableRes light: Int,
    @DrawableRes dark: Int,
): Painter {
    val isDark = DarkThemeLocals.getLocalUiUseDarkTheme().current
    // The drawable is picked from the current dark-theme flag, so the painter switches when the
    // theme changes.
    val resId = if (isDark) dark else light
    return painterResource(resId)
}

fun mapTypographyScale(
    origin: TypographyScaleType,
): TypographyScaleType = when (origin) {
    TypographyScaleType.Small -> TypographyScaleType.Small
    TypographyScaleType.Standard -> TypographyScaleType.Standard
    TypographyScaleType.Medium -> TypographyScaleType.Medium
    TypographyScaleType.Large -> TypographyScaleType.Large
    // XLarge and ExtraLarge are capped to Large, and every smaller scale passes through unchanged.
    TypographyScaleType.XLarge -> TypographyScaleType.Large
    TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
}

fun mapTypographyScaleCompact(
    origin: TypographyScaleType,
): TypographyScaleType = when (origin) {
    // This variant also raises Small to Standard, so results always fall between Standard and
    // Large. For example, Small gives Standard and ExtraLarge gives Large.
    TypographyScaleType.Small -> TypographyScaleType.Standard
    TypographyScaleType.Standard -> TypographyScaleType.Standard
    TypographyScaleType.Medium -> TypographyScaleType.Medium
    TypographyScaleType.Large -> TypographyScaleType.Large
    TypographyScaleType.XLarge -> TypographyScaleType.Large
    TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
}
