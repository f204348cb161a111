/*
 * Fills in a notification builder for the APK download, with the look chosen by the kind passed
 * in. Kind 0 shows a preparing state whose dismissal sends a cancel-download request to
 * PendingIntentActivity. Any other kind shows an error with retry text and a tap action from the
 * service. invoke only changes the builder and never posts it.
 */
package app.update

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivity

class ApkDownloadNotifier(private val service: ApkDownloadService, private val kind: Int) :
    (NotificationCompat.Builder, NotificationManager) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder, manager: NotificationManager) {
        // Only 0 is matched, so every other value, negative or positive, falls to the error
        // branch.
        when (kind) {
            0 -> {
                builder.setContentTitle(
                    service.getString(R.string.app_version_download_notification_title)
                )
                builder.setContentText(
                    service.getString(R.string.app_version_file_prepare)
                )
                // A max of 0 with indeterminate false removes the progress bar.
                builder.setProgress(0, 0, false)
                builder.setContentIntent(null)
                // Uses request code 2 and the same cancel extra as DownloadProgressNotifier. On
                // Android 12 and up the intent is mutable.
                builder.setDeleteIntent(PendingIntent.getActivity(
                    service,
                    2,
                    Intent(service, PendingIntentActivity::class.java).apply {
                        putExtra("operator_type", PendingIntentActivity.TYPE_CANCEL_APK_DOWNLOADER)
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                ))
            }
            else -> {
                builder.setContentTitle(
                    service.getString(R.string.app_version_download_notification_title_error)
                )
                builder.setContentText(
                    service.getString(R.string.app_version_download_notification_description_retry)
                )
                builder.setProgress(0, 0, false)
                // Tapping the error notification sends the install-upgrade type.
                builder.setContentIntent(
                    service.createPendingIntent(PendingIntentActivity.TYPE_INSTALL_APK_UPGRADE) { }
                )
            }
        }
    }
}
