/*
 * Holds everything the upgrade dialog shows as one immutable snapshot: the version info, the force
 * flag, both button labels, the progress fraction, the finished APK path, and the current download
 * stage, which is one of the constants below.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.upgrade

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo

data class UIState(
    val appUpgradeVersionInfo: AppUpgradeVersionInfo?,
    val isForceUpgrade: Boolean,
    val negativeButtonText: String,
    val positiveButtonText: String,
    val downloadProgressPercent: Float,
    val downloadedApkPath: String?,
    val downloadEvent: Int,
) : ViewModelMarker {
    companion object {
        const val None = 0  // 初始状态
        const val Downloading = 2  // 下载进行中
        const val DownloadReadyToInstall = 3  //下载完成
        const val DownloadError = 4  // 错误信息
    }
}
