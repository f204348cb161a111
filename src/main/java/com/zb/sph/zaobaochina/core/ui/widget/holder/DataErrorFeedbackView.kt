/*
 * Shows either a server-error view or an icon-and-text error panel for a data load, choosing by
 * network state. DataErrorLoadView wraps DataErrorFeedbackView: it takes one network snapshot at
 * first composition, refreshes a second one on every lifecycle resume, and passes both in.
 * DataErrorFeedbackView compares the two snapshots with a shared AtomicBoolean that it sets while
 * offline. DataErrorLoadView also re-invokes onReloadData when isLoading or result changes,
 * provided a minimum delay has passed.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.ixtero.utils.NetworkType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.ProviderFunction
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import app.helpers.AppHelpers
import java.util.concurrent.atomic.AtomicBoolean

@Composable
internal fun DataErrorFeedbackView(
    modifier: Modifier,
    isError: Boolean = false,
    isEmpty: Boolean = true,
    pendingRetry: AtomicBoolean = AtomicBoolean(false),
    isLoading: Boolean,
    result: DataLoadResult? = null,
    networkInfo: Pair<NetworkType, Boolean> = AppHelpers.getNetworkTypeInfo(LocalContext.current),
    previousNetworkInfo: Pair<NetworkType, Boolean> = AppHelpers.getNetworkTypeInfo(LocalContext.current),
    onRetry: () -> Unit,
) {
    val context = LocalView.current.context
    // True only when the network type differs between the two snapshots, the current type is not
    // None, and a retry was flagged earlier while offline. For example, a previous type of None
    // and a current type of Wifi, with the flag set, gives true.
    val isEligibleForNetworkRetry = networkInfo.first != previousNetworkInfo.first && networkInfo.first != NetworkType.None && pendingRetry.get()
    if (
        isEligibleForNetworkRetry || (
            !LocalInspectionMode.current &&
            AppHelpers.isNetworkConnected(context) &&
            isLoading
        )
    ) {
        val onSecondaryAction = remember(context) { ProviderFunction(context, 3) }
        ServerErrorView(
            modifier = Modifier.fillMaxSize(),
            enabled = isError,
            onRetry = onRetry,
            onDismiss = { onSecondaryAction() },
        )
    } else {
        // Without a network, remember that a retry is due once the connection comes back.
        if (!networkInfo.second) {
            pendingRetry.set(true)
        }

        // The Boolean in the pair decides the icon: true gives the content-error drawable and
        // false gives the network-error drawable.
        val errorCodeIcon = remember(networkInfo) {
            if (networkInfo.second) R.drawable.ic_data_load_content_error else R.drawable.ic_data_load_network_error
        }

        // These texts are keyed on the AtomicBoolean instance, not on its value, so a set() on its
        // own does not recompute them; only a change to another key does.
        val (noNetworkTitle, noNetworkContent) = remember(
            context,
            isError,
            pendingRetry,
            networkInfo,
            result,
        ) {
            val noNetworkTitleText = context.getString(
                if (
                    !pendingRetry.get() &&
                    networkInfo.second &&
                    result?.message?.contains(context.getString(R.string.app_network_none_connections)) != true
                ) {
                    when (networkInfo.first) {
                        NetworkType.Wifi -> R.string.view_default_load_error_network_wifi
                        else -> R.string.view_default_load_error_network_cellular
                    }
                } else {
                    R.string.view_default_load_error_network_none
                }
            ).split("|").let { str -> str.first() to str.last() }
            noNetworkTitleText.first to if (isError) {
                noNetworkTitleText.second.replace("\n", "")
            } else {
                noNetworkTitleText.second
            }
        }

        Box(
            modifier = modifier.withTestTag("no_network_error_view").clipToBounds(),
            contentAlignment = Alignment.Center,
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                val (iconRef, titleRef, contentRef) = createRefs()
                Image(
                    painter = painterResource(errorCodeIcon),
                    contentDescription = noNetworkTitle,
                    modifier = Modifier.constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    },
                )
                Text(
                    text = noNetworkTitle,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(iconRef.bottom)
                        centerHorizontallyTo(parent)
                    },
                )
                Text(
                    text = noNetworkContent,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .constrainAs(contentRef) {
                            top.linkTo(titleRef.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .clickable(onClick = onRetry),
                )
            }
        }
    }
}

@Composable
internal fun DataErrorLoadView(
    modifier: Modifier,
    isLoading: Boolean,
    result: DataLoadResult?,
    onReloadData: () -> Unit,
) {
    val context = LocalContext.current

    // Read once on first composition and never reassigned, so it stays the snapshot taken when
    // this view entered composition.
    val networkInfo by remember {
        mutableStateOf(AppHelpers.getNetworkTypeInfo(context))
    }
    var previousNetworkInfo by remember {
        mutableStateOf(AppHelpers.getNetworkTypeInfo(context))
    }
    // Recomputed whenever isLoading changes, so the effect below compares the elapsed time against
    // the gap for the current loading state.
    val networkTypeInfoDelay = remember(isLoading) {
        if (!isLoading) {
            1600L
        } else {
            5000L
        }
    }
    var lastRequestTimeMillis by remember {
        mutableLongStateOf(System.currentTimeMillis())
    }
    var initial by remember {
        mutableStateOf(true)
    }
    // The snapshot refreshed on resume is passed as networkInfo, and the first-composition
    // snapshot is passed as previousNetworkInfo. The remembered AtomicBoolean keeps the offline
    // flag across recompositions.
    DataErrorFeedbackView(
        modifier = Modifier.fillMaxSize(),
        isLoading = isLoading,
        result = result,
        pendingRetry = remember { AtomicBoolean(false) },
        networkInfo = previousNetworkInfo,
        previousNetworkInfo = networkInfo,
        onRetry = onReloadData,
    )
    // Each resume refreshes the snapshot and restarts the timer, so reloads from the effect below
    // are counted from the latest resume or request.
    LifecycleResumeEffect(Unit) {
        previousNetworkInfo = AppHelpers.getNetworkTypeInfo(context)
        lastRequestTimeMillis = System.currentTimeMillis()
        onPauseOrDispose {
        }
    }
    DisposableEffect(isLoading, result) {
        val elapsedMillis = System.currentTimeMillis() - lastRequestTimeMillis
        // The first run only clears initial, so composing the view never reloads by itself.
        // Example: the last request is at resume time t and result changes at t+2000 with
        // isLoading false; 2000 >= 1600, so it reloads and resets the timer. With isLoading true,
        // 2000 < 5000, so nothing happens.
        if (!initial && elapsedMillis >= networkTypeInfoDelay) {
            lastRequestTimeMillis = System.currentTimeMillis()
            onReloadData()
        }
        initial = false
        onDispose { }
    }
}
