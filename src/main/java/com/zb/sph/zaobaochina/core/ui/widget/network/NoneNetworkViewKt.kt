/*
 * Shows a no-network snackbar over selected screens while the device has no connection and the app
 * is not running in the background. NoneNetworkDetectView keeps a connected flag that it re-reads
 * from AppHelpers.isNetworkConnected whenever the network-type flow emits, whenever the flag
 * itself changes, and on every lifecycle resume. It then decides visibility from the route key,
 * and fades NoneNetworkView in or out. NoneNetworkView only renders the hint, so the route and
 * connectivity checks live entirely in the caller.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey

import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import app.helpers.AppHelpers
import dimens.LocalDimens

import kotlin.random.Random

/**
 * 全局无网络检测视图
 */
@Composable
fun NoneNetworkDetectView(
    key: NavKey,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val networkType by NetworkUtils.getCurrentNetworkType().collectAsStateWithLifecycle()

    val config = LocalAppGlobalConfig.current

    // Keyed on networkType, so each new network type rebuilds the holder, seeded with a fresh
    // connectivity reading rather than the old value.
    val networkConnectedState = remember(networkType) {
        mutableStateOf(
            AppHelpers.isNetworkConnected(
                context
            )
        )
    }

    // 每个检测视图实例唯一的标识
    val detectKey = remember {
        "NoneNetworkDetectView_${System.currentTimeMillis()}_${Random.nextInt()}"
    }

    // Re-reads connectivity each time the collected network type changes, covering emissions that
    // arrive after the holder above was created.
    LaunchedEffect(networkType) {
        networkConnectedState.value =
            AppHelpers.isNetworkConnected(context)
    }

    // Keyed on the flag as well, so a write that changes the value restarts this effect for one
    // more reading; it settles once two consecutive readings agree.
    LaunchedEffect(networkConnectedState.value, networkType) {
        networkConnectedState.value =
            AppHelpers.isNetworkConnected(context)
    }

    // Re-checks on ON_RESUME so a connectivity change while the screen was paused shows up even if
    // the network type did not emit. The observer is removed when this leaves composition or the
    // lifecycle owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                networkConnectedState.value = AppHelpers.isNetworkConnected(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }


    // Only the listed route types can show the hint; any other key yields false regardless of
    // connectivity.
    val show = when {
        key is AppNavRouter.Home ||
                key is AppNavRouter.ArticleDetail ||
                key is AppNavRouter.NewsSearch ||
                key is AppNavRouter.AuthorNewsList ||
                key is AppNavRouter.NewsArticleList ||
                key is AppNavRouter.Bookmark ||
                key is AppNavRouter.HistorySearchPage ||
                key is AppNavRouter.FeedbackHistory ||
                key is AppNavRouter.FeedbackDetail ||
                key is AppNavRouter.TTSPlayDetail ->
                    !networkConnectedState.value && !config.isRunningInBackground
        else -> false
    }

    // When hidden, the content leaves composition after fading out, so NoneNetworkView and its
    // snackbar are recreated on the next show.
    AnimatedVisibility(
        visible = show,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        NoneNetworkView()
    }

}

@Composable
fun NoneNetworkView(
    modifier: Modifier = Modifier,
) {

    val noNetworkHint = stringResource(R.string.none_network_title)

    // Remembered once, which makes the LaunchedEffect below run a single time per entry into
    // composition.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // With Indefinite duration showSnackbar suspends until dismissed; when this view leaves
    // composition the coroutine is cancelled, which also dismisses the snackbar.
    LaunchedEffect(snackbarHostState) {
        snackbarHostState.showSnackbar(
            message = noNetworkHint,
            duration = SnackbarDuration.Indefinite
        )
    }

    // 网络不可用提示框
    Box(
        Modifier.then(modifier),
        contentAlignment = Alignment.BottomCenter
    ) {

        // Lifts the snackbar above the navigation bar, plus the app-wide bottomPadding from
        // LocalDimens.
        SnackbarHost(
            snackbarHostState,
            Modifier
                .navigationBarsPadding()
                .padding(
                    bottom = LocalDimens.current.bottomPadding
                )
        ) {
            Snackbar(
            ) {
                Text(it.visuals.message)
            }
        }

    }

}
