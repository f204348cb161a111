/*
 * Sets the APK download notification to show progress from the total and downloaded amounts given
 * at construction. The percentage goes into the text, and dismissing the notification sends a
 * cancel-download request.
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
import java.math.BigDecimal
import java.math.RoundingMode

class DownloadProgressNotifier(
    private val total: Long,
    private val downloaded: Long,
    private val service: ApkDownloadService
) : (NotificationCompat.Builder, NotificationManager) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder, manager: NotificationManager) {
        // Both counts are narrowed to Int for the bar, which stays determinate.
        builder.setProgress(total.toInt(), downloaded.toInt(), false)
        builder.setContentTitle(
            service.getString(R.string.app_version_download_notification_title)
        )
        // Example: 512 of 2048 gives 25.0, rounded half-up to one decimal place. That value
        // replaces each question mark in the downloading string.
        builder.setContentText(
            service.getString(R.string.app_version_file_downloading).replace(
                "?",
                BigDecimal(
                    downloaded.toDouble() / total * 100.0
                ).setScale(1, RoundingMode.HALF_UP).toString()
            )
        )
        // A null content intent leaves taps without an action while the download runs.
        builder.setContentIntent(null)
        builder.setDeleteIntent(PendingIntent.getActivity(
            service,
            2,
            Intent(service, PendingIntentActivity::class.java).apply {
                putExtra("operator_type", PendingIntentActivity.TYPE_CANCEL_APK_DOWNLOADER)
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        ))
    }
}
