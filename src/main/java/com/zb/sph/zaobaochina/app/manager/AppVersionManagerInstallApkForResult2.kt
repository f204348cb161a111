/*
 * Shows a toast from the common module's string resource about the unknown-sources install setting
 * not existing.
 */
package com.zb.sph.zaobaochina.app.manager

import android.app.Activity
import com.sg.selsadex.zb.common.R
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.installApkForResultUnknownSource(activity: Activity) {
    activity.getString(
        R.string.common_manage_unknown_install_source_not_exists
    ).showToastSuspend()
}
