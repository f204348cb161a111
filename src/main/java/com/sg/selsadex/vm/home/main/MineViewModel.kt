/*
 * Builds and updates the state of a screen that shows display mode text, app version, upgrade
 * info, privacy policy, cache size and notification text. createInitialState fills a MineViewState
 * from config and storage. Each later method changes one part of that state through applyNewState,
 * whose block calls setters on it. clearCache reads cacheSize, and in this class only getCacheSize
 * sets it to a nonzero value, so getCacheSize should run first for the 1 KB check to see a real
 * size.
 */
package com.sg.selsadex.vm.home.main

import android.content.Context
import appinfo.AppVersionUtils
import apiresult.SuccessResult
import arrow.core.j_2
import com.bumptech.glide.f_2
import com.sg.selsadex.R
import com.sg.selsadex.api.repo.AppApiRepo
import com.sg.selsadex.api.resp.app.AppPrivacyPolicyInfo
import com.sg.selsadex.app.AppConfig
import com.sg.selsadex.app.manager.AppCacheManager
import com.sg.selsadex.app.manager.AppVersionManager
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.core.vm.ViewState
import com.sg.selsadex.utils.io.FileUtils
import com.sg.selsadex.utils.view.controller.UiDisplayModeController
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.internal.w_2
import kotlinx.coroutines.t0_2
import kotlinx.coroutines.t1_2

class MineViewModel(
    private val context: Context,
    private val appConfig: AppConfig,
    private val appApiRepo: AppApiRepo,
    private val appVersionManager: AppVersionManager,
    private val appCacheManager: AppCacheManager,
    private val uiDisplayModeController: UiDisplayModeController,
) : ComposeViewModel() {
    override fun createInitialState(): ViewState {
        val appVersion = AppVersionUtils.getAppVersion(false)
        val uiDisplayModeText = uiDisplayModeController.getDisplayModeText(uiDisplayModeController.getDisplayMode())
        val appUpdateInfo = appConfig.getAppUpgradeVersionInfo()
        // Reads the policy kept by an earlier getPrivacyPolicyInfo call, so the screen has one
        // before any request; this can be null.
        val privacyPolicyInfo = appConfig.getStorage().getObject(AppPrivacyPolicyInfo::class)
        return MineViewState(
            uiDisplayModeText = uiDisplayModeText,
            appVersion = appVersion,
            appUpdateInfo = appUpdateInfo,
            privacyPolicyInfo = privacyPolicyInfo,
        )
    }

    /**
     * Holds the request started by the latest getPrivacyPolicyInfo call, so the next call can act
     * on it before replacing it.
     */
    private var getPrivacyPolicyInfoJob: t1_2? = null

    fun reloadUiDisplayMode() {
        applyNewState {
            setUiDisplayModeText(uiDisplayModeController.getDisplayModeText(uiDisplayModeController.getDisplayMode()))
        }
    }

    /**
     * Deletes every directory from appCacheManager in the block passed to j_2.M. The nested block
     * passed to j_2.d0 then sets the size to 0, blanks the text and shows the success message.
     */
    fun clearCache() {
        // Nothing worth clearing below 1 KB
        if ((getState().value as MineViewState).cacheSize < 1 * 1024L) {
            com.google.android.exoplayer2.source.t1_2.T0(R.string.fragment_mine_cache_clear_not_required)
            return
        }

        // The in-progress message is shown before deletion starts, and the success message only
        // after every directory has been deleted.
        com.google.android.exoplayer2.source.t1_2.T0(R.string.fragment_mine_cache_clear_in_task)
        j_2.M(h0_2.a(t0_2.b()), null, null, {
            // Clean all paths in appCacheManager
            for (file in appCacheManager.getCacheDirs()) {
                FileUtils.deleteFile(file)
            }
            j_2.d0(w_2.dispatcher) {
                applyNewState {
                    setCacheSize(0L)
                    setCacheSizeText("")
                }

                com.google.android.exoplayer2.source.t1_2.T0(R.string.fragment_mine_cache_clear_successful)
            }
        }, 3)
    }

    /**
     * Sums FileUtils.getSize over every cache directory. For example, 2048 and 512 bytes give
     * 2560, which is shown through FileUtils.formatSize. A total of 0 gives empty text, the same
     * value clearCache leaves behind.
     */
    fun getCacheSize() {
        applyNewState {
            // Calculate all paths in appCacheManager
            val cacheSize = appCacheManager.getCacheDirs().fold(0L) { acc, it ->
                acc + FileUtils.getSize(it)
            }
            setCacheSize(cacheSize)
            setCacheSizeText(
                if (cacheSize <= 0L) "" else FileUtils.formatSize(cacheSize)
            )
        }
    }

    /**
     * A success whose introduction is non-empty is stored under "privacy_policy_info" and used. A
     * success with null data or an empty introduction, and any non-success, fall back to the
     * stored copy. The state is set either way, even to null, but callback runs only with a
     * non-null policy.
     */
    fun getPrivacyPolicyInfo(callback: (AppPrivacyPolicyInfo) -> Unit) {
        getPrivacyPolicyInfoJob?.c(null)
        getPrivacyPolicyInfoJob = null
        getPrivacyPolicyInfoJob = appApiRepo.getPrivacyPolicyInfo(this@MineViewModel, true) {
            val info = if (it is SuccessResult) {
                val data = it.data as AppPrivacyPolicyInfo?
                if (data?.getIntroduction().isNullOrEmpty()) {
                    appConfig.getStorage().getObject(AppPrivacyPolicyInfo::class)
                } else {
                    (it.data as AppPrivacyPolicyInfo).apply {
                        appConfig.getStorage().putObject(this, "privacy_policy_info")
                    }
                }
            } else {
                appConfig.getStorage().getObject(AppPrivacyPolicyInfo::class)
            }
            applyNewState {
                setPrivacyPolicyInfo(info)
            }
            if (info != null) {
                callback(info)
            }
        }
    }

    /**
     * Takes upgrade info from appVersionManager, whereas createInitialState read it from
     * appConfig.
     */
    fun reloadAppUpdateInfo() {
        applyNewState {
            appVersionManager.getUpgradeVersionInfo().let {
                setAppUpdateInfo(it)
            }
        }
    }

    /**
     * Stores f_2.M(context) as the enabled flag. When it is false, the closed label is shown
     * whatever the stored push preference. When it is true, the label follows
     * "is_push_notification_enabled", which counts as true if it was never stored.
     */
    fun reloadNotificationState() {
        appConfig.setNotificationEnabled(f_2.M(context))
        val notificationStateText = if (!f_2.M(context)) {
            appConfig.setNotificationEnabled(false)
            context.getString(R.string.fragment_mine_push_settings_close)
        } else {
            val isPushNotificationEnabled: Boolean =
                appConfig.getStorage().getValue(true, "is_push_notification_enabled")
            context.getString(
                if (isPushNotificationEnabled) R.string.fragment_mine_push_settings_open else R.string.fragment_mine_push_settings_close
            )
        }
        applyNewState {
            setNotificationStateText(notificationStateText)
        }
    }

    /**
     * origin must be a MineViewState, or the cast throws ClassCastException.
     */
    override fun mapOrigin(origin: Any): ViewState {
        return MineViewState.Companion.copyOf(origin as MineViewState)
    }
}
