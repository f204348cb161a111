/*
 * Shows a toast from the app's string resource saying that the APK file to install does not exist.
 */
package com.zb.sph.zaobaochina.app.manager

import android.app.Activity
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.installApkForResult(activity: Activity) {
    activity.getString(
        R.string.app_version_apk_file_not_exists
    ).showToastSuspend()
}
