package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.receiver.registerAppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
import dimens.LocalDimens

class AppUpgradeAlertDialogContent(
    val upgradeInfo: AppUpgradeVersionInfo,
    val backStack: NavBackStack<NavKey>
) {
    /**
     * Being an operator lets an instance be called like a composable function, e.g. `content()`.
     */
    @Composable
    operator fun invoke() {
        val view = LocalView.current
        val activity = LocalActivity.current
        // Throws IllegalStateException when nothing in the composition provides a
        // ViewModelStoreOwner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = createHiltViewModelFactory(viewModelStoreOwner)
        // Uses the owner's default creation extras when it exposes them, otherwise passes empty
        // extras to the Hilt factory.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // Scoped to that owner, so recompositions get the same AppUpgradeViewModel instance while
        // the owner lives.
        val upgradeViewModel: AppUpgradeViewModel = viewModel(
            AppUpgradeViewModel::class,
            viewModelStoreOwner,
            null,
            factory,
            extras,
        )
        val uiState by upgradeViewModel.uiState.collectAsStateWithLifecycle()
        // Restarts only when the view model or upgradeInfo changes. init always completes before
        // loadStatus, in the same coroutine.
        LaunchedEffect(upgradeViewModel, upgradeInfo) {
            upgradeViewModel.init(upgradeInfo)
            upgradeViewModel.loadStatus(upgradeInfo)
        }
        // Each download callback is passed straight to the view model. The error payload goes
        // through a lambda to setDownloadStateToError.
        registerAppUpgradeDownloadReceiver(
            onDownloadStart = upgradeViewModel::setDownloadStateToStart,
            onDownloadUpdate = upgradeViewModel::updateDownloadProgress,
            onDownloadError = { upgradeViewModel.setDownloadStateToError(it) },
            onDownloadComplete = upgradeViewModel::setDownloadStateToDone,
        )
        PageContentView(
            modifier = Modifier
                .padding(LocalDimens.current.contentPadding())
                .fillMaxWidth(),
            progress = uiState.downloadProgressPercent,
            currentVersion = "7.1.7",
            upgradeInfo = upgradeInfo,
            downloadState = uiState.downloadEvent,
            negativeButtonText = uiState.negativeButtonText,
            // Every download state except 2 shows the progress dialog
            showProgressDialog = uiState.downloadEvent != 2,
            positiveButtonText = uiState.positiveButtonText,
            backgroundColor = Color.White,
            primaryColor = LocalDimens.current.accentColor(),
            onCancelClicked = remember(upgradeViewModel, backStack) {
                // Kept by remember, so the same action object survives recomposition until the
                // view model or back stack changes.
                UpgradeBackStackAction(
                    upgradeViewModel = upgradeViewModel,
                    backStack = backStack,
                )
            },
            onCenterClicked = {
                upgradeViewModel.onUpgradeBtnClicked(view, activity)
            },
        )
    }
}
