package com.zb.sph.zaobaochina.ui.page.mine.other

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.config.AppConfig
import app.links.AppLinks
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import header.FaqSectionRenderer

/**
 * The About page: app logo and version, the about text (a web page sized to its body through the
 * view model's bridge) and the ICP filing line. Five taps on the version open the app information
 * dialog.
 */
@Composable
fun AboutUsPage(backStack: NavBackStack<NavKey>) {
    val context = LocalContext.current
    val viewModel: WebBrowserViewModel = hiltViewModel()
    val appConfig = LocalAppGlobalConfig.current
    // Counts down from 5 on each version tap; at 0 the dialog shows, closing it sets 5 again.
    val showAppInfoCounter = remember { mutableIntStateOf(5) }
    val isPlanToReleaseWebView = remember { mutableStateOf(false) }
    LaunchedEffect(showAppInfoCounter.intValue) { showAppInfoEffect(showAppInfoCounter) }
    LaunchedEffect(isPlanToReleaseWebView.value) { releaseWebViewEffect(viewModel, isPlanToReleaseWebView) }
    val versionName = remember(context) {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    }
    // The ICP filing number and its link, as the app config stores them.
    val icpInfo: Pair<String, String?> = remember(appConfig) {
        Pair(appConfig.config.get("", "icp_serial_number"), appConfig.config.get("", "icp_miit_url "))
    }
    val onBackAction = remember(backStack) { NavigateBackAction(backStack, isPlanToReleaseWebView, 1) }
    val onCloseAction = remember { CountdownAction(showAppInfoCounter, 0) }
    val pageContent = AboutUsPageViewContent(
            backStack = backStack,
            viewModel = viewModel,
            title = stringResource(R.string.about_us_page_title),
            content = AppLinks.ABOUT_US,
            versionInfo = Pair("V" + (versionName ?: ""), icpInfo.first.ifEmpty { null }),
            showDialog = showAppInfoCounter.intValue == 0,
            // Pops the page and marks the WebView for release once the exit has run.
            onBack = { onBackAction.invoke() },
            onClose = { onCloseAction.invoke() },
            onNavigate = { target ->
                when (target) {
                    // A tapped link: the ICP line opens its filing site outside the app.
                    is String -> runCatching {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(icpInfo.second ?: target))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    // Any other target is a tap on the version text.
                    else -> CountdownAction(showAppInfoCounter, 1).invoke()
                }
            },
        )
    Scaffold(content = { paddingValues -> pageContent(paddingValues) })
}

/**
 * Body of the About page. versionInfo holds the version text and the ICP filing number (null hides
 * the line); onNavigate gets the ICP number when that line is tapped and Unit for a version tap.
 */
@Composable
fun PageContentView(
    modifier: Modifier,
    backStack: NavBackStack<NavKey>,
    viewModel: WebBrowserViewModel,
    title: String,
    content: String,
    versionInfo: Pair<String, String?>,
    showDialog: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNavigate: (Any) -> Unit,
) {
    val dimens = LocalDimens.current
    val appConfig = LocalAppGlobalConfig.current
    val errorState = remember { mutableStateOf(WebLoadErrorType.None) }
    val loadFinished = remember { mutableStateOf(false) }
    val onPageFinished = rememberUpdatedState<(WebView, String) -> Unit> { _, _ -> loadFinished.value = true }
    // Once the about text has loaded, the page template follows the app's dark theme.
    val aboutWebView = remember { mutableStateOf<WebView?>(null) }
    val localView = LocalView.current
    val useDarkTheme = LocalUiUseDarkTheme.current
    LaunchedEffect(useDarkTheme, loadFinished.value) {
        aboutWebView.value?.let { darkModeScriptEffect(localView, it, useDarkTheme, loadFinished) }
    }
    // Links inside the about text are not followed in this small view.
    val onOverrideUrl = rememberUpdatedState<(WebView, String?) -> Boolean> { _, _ -> true }
    val onReceivedError = rememberUpdatedState<(WebView, WebResourceRequest?, WebResourceError?) -> Unit> { view, request, error ->
        WebErrorStateHandler(errorState, 0).invoke(view, request, error)
    }
    val onReceivedHttpError = rememberUpdatedState<(WebView, WebResourceRequest?, WebResourceResponse?) -> Unit> { view, request, response ->
        WebErrorStateHandler(errorState, 1).invoke(view, request, response)
    }
    // The info dialog's proxy row (debug builds) opens the proxy settings in its place.
    val showProxySettings = remember { mutableStateOf(false) }
    if (showDialog && !showProxySettings.value) {
        AppInformationDialog(
            ssid = appConfig.ssid,
            deviceId = appConfig.getDeviceId(),
            gaId = appConfig.getGaid(),
            extra = appConfig.getHttpProxyUrl(),
            onConfirm = if (AppConfig.HTTP_PROXY_MODE) { { showProxySettings.value = true } } else null,
            onDismiss = onClose,
        )
    }
    if (showProxySettings.value) {
        HttpProxyDialogs.HttpProxySettingsDialog(appConfig.getHttpProxyUrl(), { showProxySettings.value = false }, currentComposer, 0)
    }
    Column(
        modifier = modifier.background(LocalColorPallet.current.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FaqSectionRenderer(title = title, onBack = onBack)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = drawablePainter(R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier
                    .applyTestTag("img_app_logo")
                    .padding(top = dimens.spacingXLarge)
                    .size(dimens.squareSize)
            )
            ZbText(
                text = versionInfo.first,
                modifier = Modifier
                    .applyTestTag("tv_app_version")
                    .padding(top = dimens.spacingMedium)
                    .singleClickable(onClick = { onNavigate(Unit) }, debounceMillis = 0L),
                type = TypographyType.Body2,
                color = LocalColorPallet.current.textPrimary,
            )
            // The page reports its body height through the view model's bridge; until then the
            // view wraps its content.
            val bodyHeight = viewModel.getProxyContainerHeight().intValue
            if (errorState.value == WebLoadErrorType.None) {
                AndroidView(
                    factory = {
                        viewModel.getOrCreateWebView().apply {
                            webViewClient = StateWebViewClient(onPageFinished, onOverrideUrl, onReceivedError, onReceivedHttpError)
                            loadUrl(content)
                        }.also { aboutWebView.value = it }
                    },
                    modifier = Modifier
                        .applyTestTag("webview_about_us")
                        .padding(top = dimens.spacingLarge)
                        .fillMaxWidth()
                        .let { if (bodyHeight > 0) it.height(bodyHeight.dp) else it },
                )
            }
            versionInfo.second?.let { icpNumber ->
                ZbText(
                    text = icpNumber,
                    modifier = Modifier
                        .applyTestTag("tv_icp_number")
                        .padding(vertical = dimens.spacingLarge)
                        .singleClickable(onClick = { onNavigate(icpNumber) }),
                    type = TypographyType.Label6,
                    color = LocalColorPallet.current.textSecondary,
                )
            }
        }
    }
}
