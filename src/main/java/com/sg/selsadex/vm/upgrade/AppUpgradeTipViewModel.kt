/*
 * Compose view model for the app upgrade prompt. It builds the starting state from string
 * resources, dimensions, the installed version name and the configured upgrade info, then changes
 * that state only through applyNewState.
 */
package com.sg.selsadex.vm.upgrade

import a8.UpgradeTipState

import android.content.Context

import androidx.compose.ui.graphics.y_2

import com.sg.selsadex.R
import com.sg.selsadex.app.AppConfig
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.ui.theme.AppDimens

import x7.AppVersionUtils

class AppUpgradeTipViewModel(
    private val context: Context,
    private val dimens: AppDimens,
    private val appConfig: AppConfig,
) : ComposeViewModel<UpgradeTipState>() {

    /**
     * Returns a copy of the given UpgradeTipState.
     */
    override fun copyState(origin: UpgradeTipState): UpgradeTipState {
        return origin.copy()
    }

    override fun createInitialState(): UpgradeTipState {
        // Starts with upgrading allowed and the forced notice off. Both button labels are read
        // from resources when the state is created.
        return UpgradeTipState(
            cancelDownloadBtnText = context.getString(R.string.app_version_download_btn_cancel_download),
            shape = dimens.dialogTextSize,
            panelColor = y_2.g(),
            downloadBtnText = context.getString(R.string.app_version_download_btn_upgrade_now),
            canUpgrade = true,
            versionName = AppVersionUtils.getVersionName(false),
            isForceNoticeUpgrade = false,

            appUpgradeInfo = appConfig.appUpgradeVersionInfo,
        )
    }

    /**
     * Applies enableForceNoticeUpgrade inside applyNewState. This is the only state update the
     * view model exposes after the initial state.
     */
    fun setForceNoticeUpgrade() {
        applyNewState {
            enableForceNoticeUpgrade()
        }
    }

}
