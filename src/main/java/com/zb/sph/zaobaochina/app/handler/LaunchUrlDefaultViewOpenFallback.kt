/*
 * Starts an ACTION_VIEW activity for the url. If starting it throws, a toast is shown and the url
 * and error are logged instead. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
 * context.
 */
package com.zb.sph.zaobaochina.app.handler

import android.content.Intent
import android.net.Uri
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.showToastResourceSuspend
import logging.AppLogger

internal class LaunchUrlDefaultViewOpenFallback(
    private val handler: NativeCallHandler,
    private val url: String,
) {

    suspend operator fun invoke() {
        try {
            handler.context
                .startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(url))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                )
        } catch (err: Exception) {
            // ActivityNotFoundException, thrown when no app handles the uri, lands here. The toast
            // call suspends, so invoke must suspend too.
            handler.context.showToastResourceSuspend(
                R.string.app_cannot_open_other_application,
            )

            AppLogger.log(
                "BaseNativeCallHandler",
                "func[launchUrlByDefaultNativeView(\"$url\")], err = ${err}"
            )
        }
    }
}
