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
import colors.RgbColorParser
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.common.R
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.ui.toast.ToastEvent
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.ui.activity.HostActivity
import logging.AppLogger as DebugLogger
import dimens.getDimensionFloat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import kotlinx.coroutines.r0_2
import logging.AppLogger
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import coroutine.launchInViewModel

suspend fun callAutoRefresh(state: UltraSwipeRefreshState) {
    // This throws if the application instance is not yet available.
    val context = SphApplication.getInstance()!!
    // The indicator is moved to 53dp, in pixels, before refreshing is switched on.
    val offset = context.getDimensionFloat(R.dimen.dp_53)
    // The flag is cleared before the offset animation, so it goes false and then true around it.
    if (state.isRefreshing) {
        state.isRefreshing = false
    }
    state.animateOffsetTo(offset)
    state.isRefreshing = true
}

fun UltraSwipeRefreshState.stopRefreshAndLoading() {
    if (isRefreshing) {
        isRefreshing = false
    }
    if (isLoading) {
        isLoading = false
    }
}

suspend fun showResToastSuspend(context: Context, resId: Int, vararg params: Any) {
    // With no params the plain string is used, without format arguments.
    val message = if (params.isEmpty()) {
        context.getString(resId)
    } else {
        context.getString(resId, *params)
    }
    ToastEventBus.emitMessage(ToastMessage(message))
}

fun showSnackBarEvent(event: ToastEvent) {
    // Each call starts a new scope, so the emit is not tied to the caller's lifecycle.
    CoroutineScope(r0_2.a()).launch {
        ToastEventBus.emitMessage(event)
    }
}

fun showSnackBarText(message: String?) {
    val result = message?.trim()
    // Null, empty or whitespace-only text shows nothing. The untrimmed message is what gets sent.
    if (result.isNullOrEmpty()) return
    CoroutineScope(r0_2.a()).launch {
        // The message is non-null here because the trimmed result was non-empty.
        showToastSuspend(message!!)
    }
}

fun showSnackBarResInActivityScope(scope: CoroutineScope, activity: HostActivity, resId: Int, vararg params: Any) {
    scope.launch {
        showResToastSuspend(activity, resId, *params)
    }
}

fun showSnackBarResByContext(context: Context, resId: Int, vararg params: Any) {
    CoroutineScope(r0_2.a()).launch {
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
    launchInViewModel {
        ToastEventBus.emitMessage(ToastMessage(message, true))
    }
}

fun CoroutineScope.showSnackBarTextInScope(message: String) {
    launch {
        showToastSuspend(message)
    }
}

suspend fun dismissSheet(
    sheetState: SheetState,
    action: () -> Unit,
) {
    // hide suspends until the sheet is hidden. If it is cancelled or throws, action never runs.
    sheetState.hide()
    action.invoke()
}
