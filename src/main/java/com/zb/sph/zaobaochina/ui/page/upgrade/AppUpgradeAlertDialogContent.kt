/*
 * Renders the body of the app-upgrade dialog from AppUpgradeViewModel state and upgradeInfo. It
 * passes upgradeInfo to the view model whenever either key changes. It feeds download receiver
 * callbacks into the view model; progress arrives as (total, progress) and is passed on as
 * (progress, total), with each null becoming 0. It then maps the collected UIState onto
 * PageContentView. Button taps go back to the view model, and dismiss receives a lambda that calls
 * popAndEnsureHome on backStack.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.receiver.registerAppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.UIState
import dimens.LocalDimens

class AppUpgradeAlertDialogContent(
    val upgradeInfo: AppUpgradeVersionInfo?,
    val backStack: NavBackStack<NavKey>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content().
     */
    @Composable
    operator fun invoke() {
        // Captured here so the positive-button lambda can hand both the activity and the view to
        // onUpgradeClick.
        val view = LocalView.current
        val activity = LocalActivity.current
        // Scoped to the current ViewModelStoreOwner, so recompositions get the same instance.
        val upgradeViewModel: AppUpgradeViewModel = hiltViewModel()
        // Every UIState field read below comes from this one collected snapshot, which is
        // refreshed when the flow emits while the lifecycle is active.
        val uiState = upgradeViewModel.uiState.collectAsStateWithLifecycle().value as UIState
        // Restarts only when the view model or upgradeInfo changes.
        LaunchedEffect(upgradeViewModel, upgradeInfo) {
            upgradeViewModel.handleNoticeType(upgradeInfo)
        }
        // Each download broadcast is passed straight to the view model.
        registerAppUpgradeDownloadReceiver(
            onDownloadStart = null,
            onDownloadProgress = { total, progress -> upgradeViewModel.onDownloadProgress(progress ?: 0L, total ?: 0L) },
            onDownloadDone = upgradeViewModel::onDownloadFinished,
            onDownloadError = { upgradeViewModel.onDownloadError() },
        )
        // downloadProgress is null unless downloadEvent is Downloading. versionTitle is "V" plus
        // latestVersion, so "5.2.0" gives "V5.2.0" and a null upgradeInfo gives just "V". Colors
        // are passed as packed ULong values, not as Color objects.
        PageContentView(
            modifier = Modifier
                .padding(LocalDimens.current.contentPadding())
                .fillMaxWidth(),
            // Only a running download shows its progress.
            downloadProgress = uiState.downloadProgressPercent.takeIf { uiState.downloadEvent == UIState.Downloading },
            versionTitle = "V" + upgradeInfo?.latestVersion.orEmpty(),
            upgradeInfo = upgradeInfo,
            tabSize = 4,
            statementText = upgradeInfo?.updateTips.orEmpty(),
            allowUserCancel = !uiState.isForceUpgrade,
            positiveButtonText = uiState.positiveButtonText,
            positiveTextColor = Color.White.value,
            negativeTextColor = Color.Gray.value,
            onPositiveButtonClicked = { upgradeViewModel.onUpgradeClick(activity, view) },
            // A forced upgrade sends the app home instead of closing the dialog.
            onNegativeButtonClicked = { upgradeViewModel.dismiss { backStack.popAndEnsureHome() } },
        )
    }
}
